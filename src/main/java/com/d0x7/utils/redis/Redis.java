package com.d0x7.utils.redis;

import com.d0x7.utils.config.ConfigUtils;
import com.d0x7.utils.database.Database;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class Redis {

	private static JedisPool jedisPool;
	private static boolean initialized = false;
	/**
	 * The future of the attempt that set initialized, returned again by later calls.
	 */
	private static ListenableFuture<Boolean> setupFuture;

	public static ListenableFuture<Boolean> setup() {
		// Only reads redis.database.json from the user home when no configuration is registered
		// yet.
		if (ConfigUtils.get(RedisConfiguration.class) == null) {
			try {
				ConfigUtils.loadConfigurationFile(new File(System.getProperty("user.home"), "redis.database.json"), RedisConfiguration.class);
			} catch (InvocationTargetException | IOException | NoSuchMethodException | IllegalAccessException | InstantiationException e) {
				return Futures.immediateFailedFuture(e);
			}
		}
		return setup(ConfigUtils.get(RedisConfiguration.class));
	}

	public static ListenableFuture<Boolean> setup(RedisConfiguration redisConfiguration) {
		// The flag is set before the pool is built, so later calls get the first call's future: they
		// wait for it and fail if it failed, until shutdown lets setup run again.
		if (initialized) return setupFuture;
		initialized = true;
		return setupFuture = Database.getExecutorService().submit(() -> {
			JedisPoolConfig jedisPoolConfig = new JedisPoolConfig();
			jedisPoolConfig.setJmxEnabled(false);
			jedisPoolConfig.setMaxTotal(8);
			// A null or empty password selects the constructor without authentication; 1800 is the
			// timeout in milliseconds.
			if (redisConfiguration.getPassword() == null || redisConfiguration.getPassword().isEmpty()) {
				jedisPool = new JedisPool(jedisPoolConfig, redisConfiguration.getHostname(), redisConfiguration.getPort(), 1800);
			} else {
				jedisPool = new JedisPool(jedisPoolConfig, redisConfiguration.getHostname(), redisConfiguration.getPort(), 1800, redisConfiguration.getPassword());
			}

			// Verify the connection by pinging the server
			try (Jedis jedis = jedisPool.getResource()) {
				return jedis.ping().equals("PONG");
			}
		});
	}

	/**
	 * Each Jedis taken from the pool must be closed to return it.
	 */
	public static Jedis get() {
		return jedisPool.getResource();
	}

	public static void shutdown() {
		jedisPool.close();
		initialized = false;
	}

	public static boolean isConnected() {
		return !jedisPool.isClosed();
	}

	public static JedisPool getJedisPool() {
		return jedisPool;
	}

	public static ListenableFuture<Boolean> getSetupFuture() {
		return setupFuture;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
