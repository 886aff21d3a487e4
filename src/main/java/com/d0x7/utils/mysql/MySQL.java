package com.d0x7.utils.mysql;

import com.d0x7.utils.config.ConfigUtils;
import com.d0x7.utils.database.Database;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;

/**
 * This class setup the MySQL connection
 * The configuration is read from mysql.database.json in the user's home directory,
 * unless a {@link MySQLConfiguration} is already registered with {@link ConfigUtils}
 *
 * @see MySQLConfiguration
 * @see MySQLRepository
 */
public class MySQL {

    /**
     * Shared by the whole process; stays null until the task submitted by
     * setup(MySQLConfiguration) has run.
     */
    private static Connection connection;
    private static boolean initialized = false;

    /**
     * The future of the attempt that set initialized, returned again by later calls.
     */
    private static ListenableFuture<Boolean> setupFuture;

    /**
     * Loads mysql.database.json from the user's home directory only when no configuration is
     * registered yet; a load error fails the returned future instead of throwing.
     */
    public static ListenableFuture<Boolean> setup() {
        if (ConfigUtils.get(MySQLConfiguration.class) == null) {
            try {
                ConfigUtils.loadConfigurationFile(new File(System.getProperty("user.home"), "mysql.database.json"), MySQLConfiguration.class);
            } catch (InvocationTargetException | IOException | NoSuchMethodException | IllegalAccessException | InstantiationException e) {
                return Futures.immediateFailedFuture(e);
            }
        }

        return setup(ConfigUtils.get(MySQLConfiguration.class));
    }

    /**
     * This is the setup method for MySQL
     *
     * @param mySQLConfiguration take the MySQL values
     * @return an future Boolean if the connection is valid (true) or not (false), see {@link ListenableFuture}
     */
    public static ListenableFuture<Boolean> setup(MySQLConfiguration mySQLConfiguration) {
        // Any later call gets the first attempt's future, whatever configuration is passed, so it
        // waits for that attempt and fails if it failed.
        if (initialized)
            return setupFuture;

        initialized = true;

        // A connection error throws and fails the future rather than yielding false.
        return setupFuture = Database.getExecutorService().submit(() -> {
            connection = DriverManager.getConnection(String.format("jdbc:mysql://%s:%d/%s", mySQLConfiguration.getHostname(), mySQLConfiguration.getPort(), mySQLConfiguration.getDatabase()),
                    mySQLConfiguration.getUsername(), mySQLConfiguration.getPassword());
            return connection.isValid(3);
        });
    }

    public static Connection getConnection() {
        return connection;
    }

    public static ListenableFuture<Boolean> getSetupFuture() {
        return setupFuture;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
