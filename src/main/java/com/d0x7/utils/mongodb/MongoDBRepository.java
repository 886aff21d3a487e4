package com.d0x7.utils.mongodb;

import com.d0x7.utils.database.Repository;
import com.google.common.util.concurrent.Futures;
import com.mongodb.client.MongoCollection;

import org.bson.Document;

/**
 * This is an abstract aspect to a {@link MongoCollection}
 * Any Child has direct access to the collection
 * related to the type of the contents parameter
 * <p>
 * So, one Repository for one collection
 *
 * @see Repository
 * @see MongoCollection
 */
public abstract class MongoDBRepository extends Repository {

    private MongoCollection<Document> collection;

    /**
     * Waits for MongoDB.setup(), started here when nothing has started it, as getDatabase() stays
     * null until its task completes; a failed setup throws here.
     */
    public MongoDBRepository(String collectionName) {
        Futures.getUnchecked(MongoDB.isInitialized() ? MongoDB.getSetupFuture() : MongoDB.setup());

        this.collection = MongoDB.getDatabase().getCollection(collectionName);

        // Called last, after the collection is set.
        this.initialize();
    }

    public MongoCollection<Document> getCollection() {
        return collection;
    }
}
