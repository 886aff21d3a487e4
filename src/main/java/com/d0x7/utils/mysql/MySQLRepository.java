package com.d0x7.utils.mysql;

import com.d0x7.utils.database.Repository;

import java.sql.Connection;

public abstract class MySQLRepository extends Repository {

    /**
     * The future from setup() is not waited for, so construction may finish before the connection
     * is ready.
     */
    public MySQLRepository() {
        if (!MySQL.isInitialized())
            MySQL.setup();
        this.initialize();
    }

    public Connection getConnection() {
        return MySQL.getConnection();
    }
}
