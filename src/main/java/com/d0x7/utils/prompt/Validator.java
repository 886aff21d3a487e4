package com.d0x7.utils.prompt;

/**
 * This is a single source functional interface for a {@link ValidationException}
 * is only valid for the {@link Property} if the method {@link #validate(Object)} don't to throw any {@link ValidationException}'s
 *
 * @param <T> the type for the object to validate
 * @see Prompt
 * @see ValidationException
 */
public interface Validator<T> {

    /**
     * Use the interface as method
     *
     * @param object the object to validate
     * @throws ValidationException if the object couldn't be verified
     */
    void validate(T object) throws ValidationException;
}
