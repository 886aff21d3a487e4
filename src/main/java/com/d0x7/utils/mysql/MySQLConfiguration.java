package com.d0x7.utils.mysql;

import com.d0x7.utils.config.Config;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class MySQLConfiguration extends Config {

    private String hostname;
    private int port;
    private String database, username, password;

    /**
     * Used when the config file is missing: a local server and its default port.
     */
    @Override
    public void createDefaults() {
        this.hostname = "localhost";
        this.port = 3306;
        this.database = "d0x7";
        this.username = "root";
        this.password = "";
    }
}
