package com.d0x7.utils.mongodb;

import com.d0x7.utils.database.Repository;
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
     * Callers should await MongoDB.setup() first: setup runs asynchronously, and getDatabase()
     * stays null until its task completes.
     */
    public MongoDBRepository(String collectionName) {
        if (!MongoDB.isInitialized())
            MongoDB.setup();

        this.collection = MongoDB.getDatabase().getCollection(collectionName);

        // Called last, after the collection is set.
        this.initialize();
    }

    public MongoCollection<Document> getCollection() {
        return collection;
    }
}
