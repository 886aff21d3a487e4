package com.d0x7.utils.examples.redis;

import com.d0x7.utils.database.Repository;
import com.d0x7.utils.redis.Redis;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import redis.clients.jedis.Jedis;

/**
 * THis is an example for Redis and {@link com.d0x7.utils.redis.RedisRepository}
 * You can run this file for a test and you must have an Redis Server,
 * see {@link Redis} for more information's
 */
public class RedisExample {

    /**
     * Just initialize Redis and the repository
     *
     * @param args the arguments that are passed through
     */
    public static void main(String[] args) {

        // setup() completes asynchronously; everything below runs only once it has reported a
        // result.
        Futures.addCallback(Redis.setup(), new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // Throwing here ends this callback, so no repository is built after a failed
                // connection.
                if (!success) {
                    throw new RuntimeException("Failed to connect to Redis");
                }

                ExampleRedisRepository repo = new ExampleRedisRepository();

                // This value arrives on its own callback, so its output may interleave with the
                // direct read below.
                Futures.addCallback(repo.getSomething(), new FutureCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        if (value != null) {
                            System.out.println("We found a awesome value!");
                            System.out.println(value);
                        } else {
                            System.out.println("We couldn't find a value! :(");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        System.out.println("ffs, something dumb happened!");
                    }
                });

                // The result of this lookup is not kept.
                Repository.getRepository(ExampleRedisRepository.class);

                // A direct, blocking read of the same key; prints null when the key is absent, and
                // the Jedis is closed afterwards.
                try (Jedis jedis = Redis.get()) {
                    System.out.println(jedis.get("some_key"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed setup future ends the process with exit status 1.
                throwable.printStackTrace();
                System.exit(1);
            }
        });
    }
}
