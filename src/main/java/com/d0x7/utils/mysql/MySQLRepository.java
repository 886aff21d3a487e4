package com.d0x7.utils.mysql;

import com.d0x7.utils.database.Repository;
import com.google.common.util.concurrent.Futures;

import java.sql.Connection;

public abstract class MySQLRepository extends Repository {

    /**
     * Waits for the future from setup(), so the connection is ready once construction finishes; a
     * failed setup throws here.
     */
    public MySQLRepository() {
        Futures.getUnchecked(MySQL.isInitialized() ? MySQL.getSetupFuture() : MySQL.setup());
        this.initialize();
    }

    public Connection getConnection() {
        return MySQL.getConnection();
    }
}
