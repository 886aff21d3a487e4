package com.d0x7.utils.redis;

import com.d0x7.utils.database.Repository;

import redis.clients.jedis.Jedis;

public abstract class RedisRepository extends Repository {

	public RedisRepository() {
		// Setup runs asynchronously and its future is not awaited here.
		if (!Redis.isInitialized()) Redis.setup();
		initialize();
	}

	public Jedis getJedis() {
		return Redis.getJedisPool().getResource();
	}
}
