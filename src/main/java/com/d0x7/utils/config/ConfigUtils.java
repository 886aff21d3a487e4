/*
 * Loads Config subclasses from JSON files with one shared pretty-printing Gson, creating a missing
 * file from the class's defaults. Single-instance configs are kept in a static map keyed by class,
 * which get reads later. postProcess runs on both the create path and the read path before
 * registration.
 */
package com.d0x7.utils.config;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.Map;

public class ConfigUtils {

    private static Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();
    private static Map<Class<? extends Config>, Config> singleInstanceConfigs = Maps.newHashMap();

    public static <T extends Config> T loadConfigurationFile(File file, Class<T> clazz) throws InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException, IOException {
        return loadConfigurationFile(file, clazz, true);
    }

    public static <T extends Config> T loadConfigurationFile(File file, Class<T> clazz, boolean createFromDefaults) throws NoSuchMethodException, IOException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // A missing file is allowed only with createFromDefaults; otherwise checkState throws
        // IllegalStateException.
        Preconditions.checkState(file.exists() || createFromDefaults, "Configuration File must already exists or createFromDefaults must be used");
        Config config;

        if (!file.exists()) {
            // Needs a public no-argument constructor; without one, getConstructor throws
            // NoSuchMethodException.
            config = clazz.getConstructor().newInstance();
            config.createDefaults();
            Files.write(file.toPath(), getPrettyGson().toJson(config).getBytes(Charsets.UTF_8));
        } else {
            config = getPrettyGson().fromJson(new String(Files.readAllBytes(file.toPath()), Charsets.UTF_8), clazz);
        }

        // Runs after the write, so the file keeps pre-processed values: AdvancedConfig writes 1337
        // to disk but holds 420 in memory.
        config.postProcess();

        if (config.isSingleInstance()) {
            // A later load of the same class replaces the earlier entry.
            singleInstanceConfigs.put(clazz, config);
        }

        return clazz.cast(config);
    }

    public static <T> T get(Class<? extends T> clazz) {
        // Returns null for a class that has never been registered.
        return clazz.cast(singleInstanceConfigs.get(clazz));
    }

    public static Gson getPrettyGson() {
        return prettyGson;
    }
}
