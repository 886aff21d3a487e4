package com.d0x7.utils.examples.mongodb;

import com.d0x7.utils.database.Repository;
import com.d0x7.utils.mongodb.MongoDB;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import org.bson.Document;

/**
 * THis is an example for MongoDB and {@link com.d0x7.utils.mongodb.MongoDBRepository}
 * You can run this file for a test and you must have an MongoDB Server,
 * see {@link MongoDB} for more information's
 */
public class MongoDBExample {

    /**
     * Just initialize MongoDB and the repository
     *
     * @param args the arguments that are passed through
     */
    public static void main(String[] args) {

        // setup() completes asynchronously; everything below runs only once it has reported a
        // result.
        Futures.addCallback(MongoDB.setup(), new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (!success) {
                    throw new RuntimeException("Failed to connect to MongoDB");
                }

                ExampleMongoRepository repo = new ExampleMongoRepository();

                Futures.addCallback(repo.findSomething(), new FutureCallback<Document>() {
                    @Override
                    public void onSuccess(Document document) {
                        if (document != null) {
                            System.out.println("We found a awesome Document!");
                            System.out.println(document.toJson());
                        } else {
                            System.out.println("We couldn't find a Document! :(");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        System.out.println("ffs, something dumb happened!");
                    }
                });

                Repository.getRepository(ExampleMongoRepository.class);

                // The MongoDB class can be used directly, e.g. for an atomic counter.
                System.out.println("The next id is " + MongoDB.getNextSequence("some_counter"));
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                System.exit(1);
            }
        });
    }
}
