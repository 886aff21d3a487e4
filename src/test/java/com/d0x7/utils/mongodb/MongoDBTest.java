package com.d0x7.utils.mongodb;

import com.d0x7.utils.config.ConfigUtils;
import com.d0x7.utils.database.Repository;
import com.d0x7.utils.examples.mongodb.ExampleMongoRepository;
import com.google.common.collect.Lists;
import com.mongodb.ServerAddress;
import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Needs the MongoDB stand-in of stubs/mongodb that .ci/test starts on 127.0.0.1:27017.
 */
class MongoDBTest {

    @TempDir
    static File home;

    @Test
    void setupFromDefaultsFindAndCount() throws Exception {
        System.setProperty("user.home", home.getPath());

        // A failed setup is reported to later calls too, until shutdown lets setup run again.
        MongoDBConfiguration unreachable = new MongoDBConfiguration(Lists.newArrayList(new ServerAddress("localhost", 1)), null, null, "d0x7");
        assertThrows(ExecutionException.class, () -> MongoDB.setup(unreachable).get());
        assertThrows(ExecutionException.class, () -> MongoDB.setup().get());
        MongoDB.shutdown();

        // The repository starts setup and waits for it, so its collection can be used at once.
        ExampleMongoRepository repository = new ExampleMongoRepository();
        repository.getCollection().drop();
        repository.getCollection().insertOne(new Document("name", "awesome"));
        assertTrue(MongoDB.setup().get());
        assertTrue(MongoDB.isConnected());
        assertEquals(Level.OFF, MongoDB.getLoggerLevel());
        MongoDB.setLoggerLevel(Level.WARNING);
        // The level must outlive a collection of loggers that only the logging system holds.
        System.gc();
        assertEquals(Level.WARNING, MongoDB.getLoggerLevel());

        // The defaults written by setup read back to the same configuration.
        MongoDBConfiguration written = ConfigUtils.get(MongoDBConfiguration.class);
        assertEquals(written, ConfigUtils.loadConfigurationFile(new File(home, "mongodb.database.json"), MongoDBConfiguration.class, false));

        assertSame(repository, Repository.getRepository(ExampleMongoRepository.class));
        assertEquals("awesome", repository.findSomething().get().getString("name"));

        String name = UUID.randomUUID().toString();
        assertEquals(1, MongoDB.getNextSequence(name));
        assertEquals(2, MongoDB.getNextSequence(name));
        assertEquals(1, MongoDB.getNextSequence(name + "-other"));
    }
}
