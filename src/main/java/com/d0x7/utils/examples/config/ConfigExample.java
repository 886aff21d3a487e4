package com.d0x7.utils.examples.config;

import com.d0x7.utils.config.ConfigUtils;

import java.io.File;

/**
 * SimpleConfig shows how to create a configuration without defaults or post processing
 * AdvancedConfig shows how to add a default value system for your config files and shows how the
 * post process method works as well as the singleInstance property for Config
 */
public class ConfigExample {

    public static void main(String[] args) throws Exception {
        // Relative paths resolve against the working directory; a missing file is created from
        // defaults.
        final SimpleConfig simpleConfig = ConfigUtils.loadConfigurationFile(new File("simpleconfig.json"), SimpleConfig.class);
        System.out.println("aValue is " + simpleConfig.getAValue());
        // Returns the loaded instance only if SimpleConfig is single-instance, otherwise null; the
        // result is discarded.
        ConfigUtils.get(SimpleConfig.class);
        final AdvancedConfig advancedConfig = ConfigUtils.loadConfigurationFile(new File("advancedconfig.json"), AdvancedConfig.class);
        System.out.println(advancedConfig.getAnotherValue());
        // Null here, since AdvancedConfig.postProcess turns singleInstance off.
        ConfigUtils.get(AdvancedConfig.class);
    }
}
