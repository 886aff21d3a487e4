package com.d0x7.utils.cassandra;

import com.d0x7.utils.database.Repository;
import com.d0x7.utils.examples.cassandra.ExampleCassandraRepository;
import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.PreparedStatement;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.Session;
import com.google.common.collect.Lists;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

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

        // A keyspace statement that throws fails setup, and later calls report it too, until
        // shutdown lets setup run again.
        CassandraConfiguration invalid = new CassandraConfiguration(Lists.newArrayList("127.0.0.1"), Lists.newArrayList("not-a-name"));
        assertThrows(ExecutionException.class, () -> Cassandra.setup(invalid).get(30, TimeUnit.SECONDS));
        assertThrows(ExecutionException.class, () -> Cassandra.setup().get(30, TimeUnit.SECONDS));
        Cassandra.shutdown();

        // The repository starts setup and waits for it, so its session and metadata are set.
        ExampleCassandraRepository repository = new ExampleCassandraRepository();
        assertTrue(Cassandra.setup().get());
        assertTrue(Cassandra.isConnected());
        assertEquals("some_keyspace", Cassandra.getKeyspaceMetadata("some_keyspace").getName());

        // The session is bound to the keyspace, so the table needs no keyspace prefix.
        Session session = repository.getSession();
        assertEquals("some_keyspace", session.getLoggedKeyspace());
        session.execute("CREATE TABLE some_awesome_table (id int PRIMARY KEY, name text)");
        PreparedStatement insert = session.prepare("INSERT INTO some_awesome_table (id, name) VALUES (?, ?)");
        session.execute(insert.bind(1, "row 1"));
        session.execute(insert.bind(2, "row 2"));

        assertSame(repository, Repository.getRepository(ExampleCassandraRepository.class));
        List<Row> rows = repository.querySomething().get().all();
        assertEquals(2, rows.size());
        assertNotNull(repository.getKeyspaceMetadata().getTable("some_awesome_table"));

        Cassandra.shutdown();
        assertFalse(Cassandra.isConnected());
    }
}
