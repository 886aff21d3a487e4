package com.d0x7.utils.prompt;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * This is to describe a value for a future user input
 *
 * @see PropertyType
 */
@Data
public class Property {

    private String name;                            // the name on the value
    private PropertyType type;                      // the property type how what we have
    /**
     * Stays null until the first validationOption call; only FILE properties read it.
     */
    private List<ValidationOption> validationOptions;  // this depends on the property type
    /**
     * Optional; runs after the input is converted to the property type.
     */
    private Validator<Object> validator;
    private boolean required;                       // if the input is required
    private boolean hidden;                         // if the input is like a password
    /**
     * Used only when hidden is true; setting it to null makes Prompt.get reject a hidden property.
     */
    private Character hidePattern = '*';            // the hide pattern
    /**
     * Returned unchanged on an empty line, without conversion or the validator.
     */
    private Object defaultValue;                    // the default value of the input if the user don't want to enter the data
    /**
     * Prompt.get decrements this on each failed try, so it changes as the property is used;
     * required properties keep asking regardless.
     */
    private int maxTry = 5;                         // the maximum number of tries

    /**
     * Create a new empty property
     *
     * @return the new Property
     */
    public static Property build() {
        return new Property();
    }

    /**
     * Set the name for the property
     *
     * @param name the name to be set
     * @return Property for a chain
     */
    public Property name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Set the type of the property
     *
     * @param propertyType the type to be set
     * @return Property for a chain
     */
    public Property type(PropertyType propertyType) {
        this.type = propertyType;
        return this;
    }

    /**
     * Add a validation option to the property
     *
     * @param validationOption the validationOptions to be set
     * @return Property for a chain
     */
    public Property validationOption(ValidationOption validationOption) {
        // The list is created on first use, and duplicates are kept.
        if (this.validationOptions == null) {
            this.validationOptions = new ArrayList<>();
        }
        this.validationOptions.add(validationOption);
        return this;
    }

    /**
     * Set the validator of the property
     *
     * @param validator the validator to be set
     * @return Property for a chain
     */
    public Property validator(Validator<Object> validator) {
        this.validator = validator;
        return this;
    }

    /**
     * Should the property be required
     *
     * @param isRequired to be set, default false
     * @return Property for a chain
     */
    public Property required(boolean isRequired) {
        this.required = isRequired;
        return this;
    }

    /**
     * Set the property required
     *
     * @return Property for a chain
     */
    public Property require() {
        this.required = true;
        return this;
    }

    /**
     * Should the input be hidden or not
     *
     * @param isHidden to be set, default false
     * @return Property for a chain
     */
    public Property hidden(boolean isHidden) {
        this.hidden = isHidden;
        return this;
    }

    /**
     * Set the property to be hidden
     *
     * @return Property for a chain
     */
    public Property hide() {
        this.hidden = true;
        return this;
    }

    /**
     * Set the hide pattern for a property
     *
     * @param hidePattern the hide pattern to be set
     * @return Property for a chain
     */
    public Property hidePattern(Character hidePattern) {
        this.hidePattern = hidePattern;
        return this;
    }

    /**
     * Set the default value for the property
     *
     * @param defaultValue to be set
     * @return Property for a chain
     */
    public Property defaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    /**
     * Set the maximum number of tries for the property
     *
     * @param maxTry to be set
     * @return Property for a chain
     */
    public Property maxTry(int maxTry) {
        // A value of 1 or less makes an optional property give up after its first failed try.
        this.maxTry = maxTry;
        return this;
    }


    /**
     * Don't call the constructor, use the {@link #build()} method
     */
    private Property() {
    }
}
