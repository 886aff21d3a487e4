package com.d0x7.utils.examples.mongodb;

import com.d0x7.utils.database.Database;
import com.d0x7.utils.mongodb.MongoDBRepository;
import com.google.common.util.concurrent.ListenableFuture;

import org.bson.Document;

/**
 * This is an example for a {@link MongoDBRepository}
 */
public class ExampleMongoRepository extends MongoDBRepository {

    /**
     * At first we pass the constructor a collection name
     */
    public ExampleMongoRepository() {
        super("my_awesome_collection");
    }

    /**
     * The {@link Document} is directly a part from the DriverApi
     *
     * @return the {@link ListenableFuture} for {@link Document}
     * @see com.mongodb.client.MongoCollection
     * @see com.mongodb.client.FindIterable
     * @see Document
     */
    public ListenableFuture<Document> findSomething() {
        // Runs on the shared executor, so the caller gets the collection's first document later,
        // or null when the collection is empty.
        return Database.getExecutorService().submit(() -> this.getCollection().find().first());
    }
}
