/*
 * Example config with a string and an int that overrides neither createDefaults nor postProcess.
 */
package com.d0x7.utils.examples.config;

import com.d0x7.utils.config.Config;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class SimpleConfig extends Config {

    private String aValue;
    private int anotherValue;
}
