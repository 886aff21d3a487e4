package com.d0x7.utils.examples.redis;

import com.d0x7.utils.database.Database;
import com.d0x7.utils.redis.RedisRepository;
import com.google.common.util.concurrent.ListenableFuture;

import redis.clients.jedis.Jedis;

/**
 * This is an example for a {@link RedisRepository}
 */
public class ExampleRedisRepository extends RedisRepository {

    /**
     * The {@link String} is directly a part from the DriverApi
     *
     * @return the {@link ListenableFuture} for {@link String}
     * @see redis.clients.jedis.Jedis
     */
    public ListenableFuture<String> getSomething() {
        // Runs on the shared executor; the future holds null when some_key is absent.
        return Database.getExecutorService().submit(() ->{
            // try-with-resources closes the Jedis once the value is read.
            try (Jedis jedis = this.getJedis()) {
                return jedis.get("some_key");
            }
        });
    }
}
