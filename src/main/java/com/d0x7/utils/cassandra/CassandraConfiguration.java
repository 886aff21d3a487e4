/*
 * Holds the contact points and keyspace names that Cassandra.setup reads. When the JSON file is
 * first created, createDefaults fills in one local contact point and one keyspace.
 */
package com.d0x7.utils.cassandra;

import com.d0x7.utils.config.Config;
import com.google.common.collect.Lists;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class CassandraConfiguration extends Config {

    private List<String> contactPoints, keyspaces;

    @Override
    public void createDefaults() {
        this.contactPoints = Lists.newArrayList("localhost");
        this.keyspaces = Lists.newArrayList("d0x7");
    }
}
