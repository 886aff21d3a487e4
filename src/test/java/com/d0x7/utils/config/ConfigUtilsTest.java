/*
 * Checks how ConfigUtils.loadConfigurationFile turns a file into a config. A missing file is built
 * from the class's defaults, written out and post-processed. An existing file is read and can be
 * kept for ConfigUtils.get. With false as the third argument, a missing file throws and nothing is
 * written.
 */
package com.d0x7.utils.config;

import com.d0x7.utils.examples.config.AdvancedConfig;
import com.d0x7.utils.examples.config.SimpleConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

class ConfigUtilsTest {

    /**
     * A new directory for each test, so every test starts with no config file in it.
     */
    @TempDir
    File folder;

    @Test
    void missingFileIsMadeFromDefaultsAndPostProcessed() throws Exception {
        File file = new File(folder, "advancedconfig.json");
        AdvancedConfig config = ConfigUtils.loadConfigurationFile(file, AdvancedConfig.class);

        assertEquals("I'm a string!", config.getAValue());
        // The file holds 1337 but the returned object holds 420, so the object changed after the
        // defaults were written.
        assertEquals(420, config.getAnotherValue());
        // The defaults are written before postProcess runs, as pretty JSON.
        String json = new String(Files.readAllBytes(file.toPath()));
        assertTrue(json.contains("\n  \"anotherValue\": 1337"), json);
        // AdvancedConfig is not kept for get, unlike SimpleConfig in the next test.
        assertNull(ConfigUtils.get(AdvancedConfig.class));
    }

    @Test
    void existingFileIsReadAndKept() throws Exception {
        File file = new File(folder, "simpleconfig.json");
        Files.write(file.toPath(), "{\"aValue\": \"read\", \"anotherValue\": 7}".getBytes());
        SimpleConfig config = ConfigUtils.loadConfigurationFile(file, SimpleConfig.class);

        // Compared by value, so both fields must come from the file.
        assertEquals(new SimpleConfig("read", 7), config);
        assertSame(config, ConfigUtils.get(SimpleConfig.class));
    }

    @Test
    void missingFileWithoutDefaultsThrows() {
        File file = new File(folder, "missing.json");
        assertThrows(IllegalStateException.class, () -> ConfigUtils.loadConfigurationFile(file, SimpleConfig.class, false));
        assertFalse(file.exists());
    }
}
