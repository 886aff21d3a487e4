package com.d0x7.utils.cassandra;

import com.d0x7.utils.database.Repository;
import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.Session;
import com.google.common.util.concurrent.Futures;
import lombok.Getter;

@Getter
public abstract class CassandraRepository extends Repository {

    private Session session;
    private KeyspaceMetadata keyspaceMetadata;

    public CassandraRepository(String keyspace) {
        // Setup runs asynchronously, so it is awaited before the session and metadata below are
        // read; a failed setup throws here.
        Futures.getUnchecked(Cassandra.isInitialized() ? Cassandra.getSetupFuture() : Cassandra.setup());

        this.session = Cassandra.getSession(keyspace);
        this.keyspaceMetadata = Cassandra.getKeyspaceMetadata(keyspace);

        // Runs after the fields are assigned so it can use them.
        initialize();
    }
}
