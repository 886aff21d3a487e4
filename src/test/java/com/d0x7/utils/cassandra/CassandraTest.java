package com.d0x7.utils.cassandra;

import com.d0x7.utils.database.Repository;
import com.d0x7.utils.examples.cassandra.ExampleCassandraRepository;
import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.PreparedStatement;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.Session;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Needs the Cassandra server of stubs/cassandra that .ci/test starts on 127.0.0.1:9042.
 */
class CassandraTest {

    @TempDir
    static File home;

    @Test
    void setupCreatesKeyspaceAndQueriesThroughRepository() throws Exception {
        try (Cluster cluster = Cluster.builder().addContactPoint("127.0.0.1").build()) {
            cluster.connect().execute("DROP KEYSPACE IF EXISTS some_keyspace");
        }
        Files.write(new File(home, "cassandra.database.json").toPath(),
                "{\"contactPoints\": [\"127.0.0.1\"], \"keyspaces\": [\"some_keyspace\"]}".getBytes());
        System.setProperty("user.home", home.getPath());

        assertTrue(Cassandra.setup().get());
        assertTrue(Cassandra.isConnected());
        assertEquals("some_keyspace", Cassandra.getKeyspaceMetadata("some_keyspace").getName());

        // The session is bound to the keyspace, so the table needs no keyspace prefix.
        Session session = Cassandra.getSession("some_keyspace");
        assertEquals("some_keyspace", session.getLoggedKeyspace());
        session.execute("CREATE TABLE some_awesome_table (id int PRIMARY KEY, name text)");
        PreparedStatement insert = session.prepare("INSERT INTO some_awesome_table (id, name) VALUES (?, ?)");
        session.execute(insert.bind(1, "row 1"));
        session.execute(insert.bind(2, "row 2"));

        ExampleCassandraRepository repository = new ExampleCassandraRepository();
        assertSame(repository, Repository.getRepository(ExampleCassandraRepository.class));
        List<Row> rows = repository.querySomething().get().all();
        assertEquals(2, rows.size());
        assertNotNull(repository.getKeyspaceMetadata().getTable("some_awesome_table"));

        Cassandra.shutdown();
        assertFalse(Cassandra.isConnected());
    }
}
