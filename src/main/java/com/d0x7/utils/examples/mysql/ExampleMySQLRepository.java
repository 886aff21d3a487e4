package com.d0x7.utils.examples.mysql;

import com.d0x7.utils.database.Database;
import com.d0x7.utils.mysql.MySQLRepository;
import com.google.common.util.concurrent.ListenableFuture;

import java.sql.ResultSet;

/**
 * This is an example for a {@link MySQLRepository}
 */
public class ExampleMySQLRepository extends MySQLRepository {

    /**
     * The {@link ResultSet} is directly a part from the DriverApi
     *
     * @return the {@link ListenableFuture} for {@link ResultSet}
     * @see java.sql.Connection
     * @see java.sql.PreparedStatement
     * @see ResultSet
     */
    public ListenableFuture<ResultSet> querySomething() {
        // Runs on the shared executor; a SQLException from preparing or executing fails the future
        // instead of reaching the caller.
        return Database.getExecutorService().submit(() -> this.getConnection().prepareStatement("SELECT * FROM some_awesome_table").executeQuery());
    }
}
