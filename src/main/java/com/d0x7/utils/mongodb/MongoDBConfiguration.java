package com.d0x7.utils.mongodb;

import com.d0x7.utils.config.Config;
import com.google.common.collect.Lists;
import com.mongodb.ServerAddress;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class MongoDBConfiguration extends Config {

    private List<ServerAddress> serverAddresses;
    /**
     * A missing or empty username or password connects without credentials.
     */
    private String username, password, database;

    /**
     * Used when the config file is missing: one local server and no credentials.
     */
    @Override
    public void createDefaults() {
        this.serverAddresses = Lists.newArrayList(new ServerAddress("localhost", 27017));
        this.database = "d0x7";
    }
}
