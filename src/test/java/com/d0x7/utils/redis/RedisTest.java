package com.d0x7.utils.redis;

import com.d0x7.utils.database.Repository;
import com.d0x7.utils.examples.redis.ExampleRedisRepository;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.concurrent.ExecutionException;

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

		// A failed setup is reported to later calls too, until shutdown lets setup run again.
		assertThrows(ExecutionException.class, () -> Redis.setup(new RedisConfiguration("localhost", 1, null)).get());
		assertThrows(ExecutionException.class, () -> Redis.setup().get());
		Redis.shutdown();

		// The repository starts setup and waits for it, so its pool is ready at once.
		ExampleRedisRepository repository = new ExampleRedisRepository();
		try (Jedis jedis = repository.getJedis()) {
			jedis.set("some_key", "some value");
		}
		assertTrue(Redis.setup().get());
		assertTrue(new File(home, "redis.database.json").exists());
		assertTrue(Redis.isConnected());
		assertSame(repository, Repository.getRepository(ExampleRedisRepository.class));
		assertEquals("some value", repository.getSomething().get());

		Redis.shutdown();
		assertFalse(Redis.isConnected());
	}
}
