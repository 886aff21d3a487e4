package com.d0x7.utils.mongodb;

import com.d0x7.utils.config.ConfigUtils;
import com.d0x7.utils.database.Database;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.MongoException;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.FindOneAndUpdateOptions;
import com.mongodb.client.model.ReturnDocument;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bson.Document;

/**
 * This class setup the MongoDBDatabase
 * Before we can start, the configuration must be set,
 * we do this with {@link ConfigUtils}.
 * Where must the configuration to be clear?
 * Should be right in the beginning of a statup class
 * <p>
 * And here is the code part:
 * <pre>
 * try {
 *      ConfigUtils.loadConfigurationFile(new File(System.getProperty("user.home"), "mongodb.database.json"), MongoDBConfiguration.class);
 * } catch (InvocationTargetException | IOException | NoSuchMethodException | IllegalAccessException | InstantiationException e) {
 *      e.printStackTrace();
 * }
 *
 * Futures.addCallback(MongoDB.setup(), new FutureCallback&lt;Boolean&gt;() {
 *      public void onSuccess(Boolean success) {
 *          if (success) {
 *              // successful connected
 *          } else {
 *              // failed to log in
 *          }
 *      }
 *
 *      public void onFailure(Throwable throwable) {
 *          // failure, exit on your own risk
 *          throwable.printStackTrace();
 *          System.exit(1);
 *      }
 * }
 * </pre>
 *
 * @see MongoDBConfiguration
 */
public class MongoDB {

    /**
     * Shared by the whole process; both stay null until the task submitted by
     * setup(MongoDBConfiguration) has run.
     */
    private static MongoClient mongoClient;
    private static MongoDatabase database;

    /**
     * Set before the connection task runs, so it means setup has started, not that the connection
     * succeeded.
     */
    private static boolean initialized = false;

    /**
     * The future of the attempt that set initialized, returned again by later calls.
     */
    private static ListenableFuture<Boolean> setupFuture;

    /**
     * Held here because java.util.logging keeps its loggers only weakly, so a level set on a
     * logger that nothing else holds is lost with it.
     */
    private static final List<Logger> loggers = Lists.newArrayList(
            Logger.getLogger("org.mongodb.driver.connection"),
            Logger.getLogger("org.mongodb.driver.management"),
            Logger.getLogger("org.mongodb.driver.cluster"),
            Logger.getLogger("org.mongodb.driver.protocol.insert"),
            Logger.getLogger("org.mongodb.driver.protocol.query"),
            Logger.getLogger("org.mongodb.driver.protocol.update"));

    /**
     * Loads mongodb.database.json from the user's home directory only when no configuration is
     * registered yet; a load error fails the returned future instead of throwing.
     */
    public static ListenableFuture<Boolean> setup() {
        if (ConfigUtils.get(MongoDBConfiguration.class) == null) {
            try {
                ConfigUtils.loadConfigurationFile(new File(System.getProperty("user.home"), "mongodb.database.json"), MongoDBConfiguration.class);
            } catch (InvocationTargetException | IOException | NoSuchMethodException | IllegalAccessException | InstantiationException e) {
                return Futures.immediateFailedFuture(e);
            }
        }

        return setup(ConfigUtils.get(MongoDBConfiguration.class));
    }

    /**
     * This is the setup method for the MongoDB
     *
     * @param mongoDBConfiguration take the MongoDB values
     * @return an future Boolean if the connect was successful (true) or not (false), see {@link ListenableFuture}
     */
    public static ListenableFuture<Boolean> setup(MongoDBConfiguration mongoDBConfiguration) {
        // Any later call gets the first attempt's future, whatever configuration is passed, so it
        // waits for that attempt and fails if it failed; shutdown() lets setup run again.
        if (initialized)
            return setupFuture;

        initialized = true;

        // Connecting and pinging run on the shared executor, so callers must wait for this future
        // before using getDatabase().
        return setupFuture = Database.getExecutorService().submit(() -> {

            // Silences the driver loggers before the client starts connecting.
            disableLogger();   // don't log

            // checks if no credentials are given
            if (mongoDBConfiguration.getUsername() == null || mongoDBConfiguration.getUsername().isEmpty() ||
                    mongoDBConfiguration.getPassword() == null || mongoDBConfiguration.getPassword().isEmpty()) {

                // Missing or empty username or password means connecting without credentials. Both
                // timeouts are 3000 ms, so an unreachable server fails after about three seconds.
                mongoClient = new MongoClient(
                        mongoDBConfiguration.getServerAddresses(),           // that is just the default constructor
                        MongoClientOptions.builder()
                                .serverSelectionTimeout(3000)           // that is for disconnect the client when the timeout reached
                                .connectTimeout(3000).build()
                );

            } else {
                // The configured database is also used as the authentication source for the
                // credential.
                mongoClient = new MongoClient(
                        mongoDBConfiguration.getServerAddresses(),
                        Lists.newArrayList(MongoCredential.createCredential(mongoDBConfiguration.getUsername(), mongoDBConfiguration.getDatabase(),
                                mongoDBConfiguration.getPassword().toCharArray())),          // this is another constructor with credentials
                        MongoClientOptions.builder().serverSelectionTimeout(3000)
                                .connectTimeout(3000).build()
                );
            }

            disableLogger();    // don't log

            database = mongoClient.getDatabase(mongoDBConfiguration.getDatabase());

            // The ping proves the server answers and accepts the credentials; a timeout or auth
            // error closes the client and fails the future rather than yielding false.
            try {
                return database.
                        runCommand(new BasicDBObject("ping", 1)) != null; // check the access to the database
            } catch (MongoException e) {
                mongoClient.close();
                throw e;
            }
        });
    }

    /**
     * Just close the {@link MongoClient} connection, after which setup connects again
     */
    public static void shutdown() {
        // Requires setup to have finished; until then mongoClient is null.
        mongoClient.close();
        initialized = false;
    }

    /**
     * Check if the database is connected and runable
     *
     * @return <code>true</code> if the database is connected and runable, <code>false</code> is not.
     */
    public static boolean isConnected() {
        // Sends a live ping, so it blocks on the network, and the driver throws rather than
        // returning false when the server is unreachable.
        return database.runCommand(new BasicDBObject("ping", 1)) != null;
    }

    /**
     * Turns off the MongoDB driver loggers
     */
    public static void disableLogger() {
        setLoggerLevel(Level.OFF);
    }

    /**
     * Only these driver loggers are changed; other org.mongodb.driver loggers keep their level.
     */
    public static void setLoggerLevel(Level level) {
        loggers.forEach(logger -> logger.setLevel(level));
    }


    /**
     * Reads only the connection logger, which setLoggerLevel keeps at the same level as the
     * others.
     */
    public static Level getLoggerLevel() {
        return loggers.get(0).getLevel();
    }

    /**
     * Atomic counter: the upsert creates the counters document with seq 1 on first use, and AFTER
     * returns the incremented value. E.g. the first call for "users" gives 1, the next gives 2.
     */
    public static int getNextSequence(String name) {
        Document ret = getDatabase()
                .getCollection("counters")
                .findOneAndUpdate(
                        new Document("_id", name),
                        new Document("$inc", new Document("seq", 1)),
                        new FindOneAndUpdateOptions().upsert(true).returnDocument(ReturnDocument.AFTER)
                );
        // seq must stay a 32-bit integer in the collection, or this read fails.
        return ret.getInteger("seq");
    }

    public static MongoClient getMongoClient() {
        return mongoClient;
    }

    public static MongoDatabase getDatabase() {
        return database;
    }

    public static ListenableFuture<Boolean> getSetupFuture() {
        return setupFuture;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
