package com.d0x7.utils.prompt;

/**
 * This is a enum for some Validation options
 */
public enum ValidationOption {
    /**
     * Used only for FILE properties; combining FILE_EXISTS with FILE_NOT_EXISTS rejects every
     * input.
     */
    FILE_EXISTS,            // the file :fileName must exist
    FILE_IS_DIRECTORY,      // the file :fileName must be a directory
    FILE_IS_FILE,           // the file :fileName must be a file
    FILE_NOT_EXISTS         // the file :fileName must not exist
}
