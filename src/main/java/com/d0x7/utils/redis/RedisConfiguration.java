package com.d0x7.utils.redis;

import com.d0x7.utils.config.Config;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class RedisConfiguration extends Config {

	private String hostname;
	private int port;
	/**
	 * Null or empty connects without authentication.
	 */
	private String password;

	/**
	 * Used when the config file is missing: a local server, its default port and no password.
	 */
	@Override
	public void createDefaults() {
		this.hostname = "localhost";
		this.port = 6379;
	}
}
