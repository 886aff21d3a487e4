package com.d0x7.utils.cassandra;

import com.d0x7.utils.database.Repository;
import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.Session;
import lombok.Getter;

@Getter
public abstract class CassandraRepository extends Repository {

    private Session session;
    private KeyspaceMetadata keyspaceMetadata;

    public CassandraRepository(String keyspace) {
        // Setup runs asynchronously, so on first construction the session and metadata below can
        // still be null.
        if (!Cassandra.isInitialized()) {
            Cassandra.setup();
        }

        this.session = Cassandra.getSession(keyspace);
        this.keyspaceMetadata = Cassandra.getKeyspaceMetadata(keyspace);

        // Runs after the fields are assigned so it can use them.
        initialize();
    }
}
