package com.d0x7.utils.config;

import lombok.Getter;
import lombok.Setter;

/**
 * The base of every configuration loaded by {@link ConfigUtils}
 * Subclasses need a public no-arg constructor
 *
 * @see ConfigUtils
 */
public abstract class Config {

    /**
     * Whether ConfigUtils keeps the loaded instance for get; transient, so it is neither written
     * to nor read from the file.
     */
    @Getter
    @Setter
    private transient boolean singleInstance = true;

    /**
     * Fills in the values of a config whose file is missing; does nothing unless overridden.
     */
    public void createDefaults() {
    }

    /**
     * Runs after every load, from the file or from the defaults; does nothing unless overridden.
     */
    public void postProcess() {
    }
}
