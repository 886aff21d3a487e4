package com.d0x7.utils.examples.cassandra;

import com.d0x7.utils.cassandra.CassandraRepository;
import com.d0x7.utils.database.Database;
import com.datastax.driver.core.ResultSet;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * This is an example for a {@link CassandraRepository}
 */
public class ExampleCassandraRepository extends CassandraRepository {

    /**
     * At first we pass the constructor a keyspace name, it must be one of the configured keyspaces
     */
    public ExampleCassandraRepository() {
        super("some_keyspace");
    }

    /**
     * The {@link ResultSet} is directly a part from the DriverApi
     *
     * @return the {@link ListenableFuture} for {@link ResultSet}
     * @see com.datastax.driver.core.Session
     * @see ResultSet
     */
    public ListenableFuture<ResultSet> querySomething() {
        // Runs on the shared executor; a query error fails the future instead of reaching the
        // caller.
        return Database.getExecutorService().submit(() -> this.getSession().execute("SELECT * FROM some_awesome_table"));
    }

    /**
     * Prints the name of each table in the keyspace, as its metadata knows them
     */
    public void printAllTables() {
        this.getKeyspaceMetadata().getTables().forEach(table -> System.out.println(table.getName()));
    }
}
