package com.d0x7.utils.prompt;

/**
 * This is the property type for a {@link Prompt}
 */
public enum PropertyType {
    STRING,     // a single string of characters
    BOOLEAN,    // true or false
    FILE,       // a file in the system
    /**
     * Parsed with the default locale's NumberFormat, giving a Long or a Double.
     */
    NUMBER,     // just a random number
    INTEGER,    // like -1 or 4 but no fractions
    FLOAT,      // like 3.14 with fraction
    LONG,       // like 14288256697536 but no fractions
    /**
     * Range -128 to 127; larger inputs are rejected.
     */
    BYTE,       // like 127
    SHORT,      // like 543 but no fractions
    CHAR,       // a character
    DOUBLE;     // like 4923.91 with fractions
}
