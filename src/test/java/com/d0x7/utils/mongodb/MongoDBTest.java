package com.d0x7.utils.mongodb;

import com.d0x7.utils.config.ConfigUtils;
import com.d0x7.utils.database.Repository;
import com.d0x7.utils.examples.mongodb.ExampleMongoRepository;
import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.UUID;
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

        MongoDB.getDatabase().getCollection("my_awesome_collection").drop();
        MongoDB.getDatabase().getCollection("my_awesome_collection").insertOne(new Document("name", "awesome"));
        ExampleMongoRepository repository = new ExampleMongoRepository();
        assertSame(repository, Repository.getRepository(ExampleMongoRepository.class));
        assertEquals("awesome", repository.findSomething().get().getString("name"));

        String name = UUID.randomUUID().toString();
        assertEquals(1, MongoDB.getNextSequence(name));
        assertEquals(2, MongoDB.getNextSequence(name));
        assertEquals(1, MongoDB.getNextSequence(name + "-other"));
    }
}
