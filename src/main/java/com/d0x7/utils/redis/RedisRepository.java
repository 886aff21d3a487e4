package com.d0x7.utils.redis;

import com.d0x7.utils.database.Repository;
import com.google.common.util.concurrent.Futures;

import redis.clients.jedis.Jedis;

public abstract class RedisRepository extends Repository {

	public RedisRepository() {
		// Setup runs asynchronously, so its future is awaited here; a failed setup throws.
		Futures.getUnchecked(Redis.isInitialized() ? Redis.getSetupFuture() : Redis.setup());
		initialize();
	}

	public Jedis getJedis() {
		return Redis.getJedisPool().getResource();
	}
}
