package com.d0x7.utils.prompt;

/**
 * This {@link Exception} is thrown by the {@link Prompt} if the user entered the wrong data, is a {@link Validator}
 */
public class ValidationException extends Exception {

    /**
     * Prompt.get prints this message to the user before asking again.
     */
    public ValidationException(String message) {
        super(message);
    }
}
