package com.d0x7.utils.database;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The base of every repository kind
 * A repository registers itself on {@link #initialize()}, so it can be found again by its class
 */
public abstract class Repository {

    private static Map<Class<? extends Repository>, Repository> repositories = Maps.newConcurrentMap();

    /**
     * Called by the constructors once their fields are set; a later repository of the same class
     * replaces the earlier one.
     */
    public void initialize() {
        repositories.put(this.getClass(), this);
    }

    /**
     * Returns null when no repository of that class has been created.
     */
    public static <T extends Repository> T getRepository(Class<T> clazz) {
        return clazz.cast(repositories.get(clazz));
    }
}
