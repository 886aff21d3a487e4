/*
 * Example config whose defaults are a string and 1337. Its postProcess caps anotherValue at 420
 * and turns off the single-instance flag before ConfigUtils checks it.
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
public class AdvancedConfig extends Config {

    private String aValue;
    private int anotherValue;

    @Override
    public void createDefaults() {
        this.aValue = "I'm a string!";
        this.anotherValue = 1337;
    }

    @Override
    public void postProcess() {
        // On a first load the default 1337 is above 420, so it is clamped to 420; a value of
        // exactly 420 is kept.
        if (this.anotherValue > 420) {
            System.out.println("Ohhhh, this value is too high!");
            this.anotherValue = 420;
        }

        super.setSingleInstance(false);
    }
}
