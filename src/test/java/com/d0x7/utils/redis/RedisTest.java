package com.d0x7.utils.redis;

import com.d0x7.utils.database.Repository;
import com.d0x7.utils.examples.redis.ExampleRedisRepository;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;

import redis.clients.jedis.Jedis;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Needs the redis-server that .ci/test starts, on its default port without a password.
 */
class RedisTest {

	@TempDir
	static File home;

	@Test
	void setupFromDefaultsAndReadThroughRepository() throws Exception {
		System.setProperty("user.home", home.getPath());

		assertTrue(Redis.setup().get());
		assertTrue(new File(home, "redis.database.json").exists());
		assertTrue(Redis.isConnected());

		try (Jedis jedis = Redis.get()) {
			jedis.set("some_key", "some value");
		}
		ExampleRedisRepository repository = new ExampleRedisRepository();
		assertSame(repository, Repository.getRepository(ExampleRedisRepository.class));
		assertEquals("some value", repository.getSomething().get());

		Redis.shutdown();
		assertFalse(Redis.isConnected());
	}
}
