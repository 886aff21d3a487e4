/*
 * Keeps one Cassandra cluster, plus a session and keyspace metadata for each configured keyspace,
 * in static state that all callers share. setup either loads or receives a CassandraConfiguration
 * and builds the cluster from its contact points. It then connects each keyspace on its own
 * executor task, creating the keyspace when it is absent, and the returned future becomes true
 * once every keyspace has a session. The getters read that state, so setup must run first;
 * shutdown closes the sessions and the cluster and clears the maps so setup can run again.
 */
package com.d0x7.utils.cassandra;

import com.d0x7.utils.config.ConfigUtils;
import com.d0x7.utils.database.Database;
import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.Session;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Map;

public class Cassandra {

    private static Cluster cluster;
    private static Map<String, Session> sessions;
    private static Map<String, KeyspaceMetadata> keyspaceMetadatas;
    private static boolean initialized = false;

    /**
     * The future of the attempt that set initialized, returned again by later calls.
     */
    private static ListenableFuture<Boolean> setupFuture;

    public static ListenableFuture<Boolean> setup() {
        if (ConfigUtils.get(CassandraConfiguration.class) == null) {
            try {
                // When no configuration is registered yet, it is read from cassandra.database.json
                // in the user's home directory, and a missing file is created from
                // CassandraConfiguration's defaults.
                ConfigUtils.loadConfigurationFile(new File(System.getProperty("user.home"), "cassandra.database.json"), CassandraConfiguration.class);
            } catch (InvocationTargetException | IOException | NoSuchMethodException | IllegalAccessException | InstantiationException e) {
                // Load errors come back as a failed future instead of being thrown, so callers
                // handle load and connection failures through the same future.
                return Futures.immediateFailedFuture(e);
            }
        }

        return setup(ConfigUtils.get(CassandraConfiguration.class));
    }

    public static ListenableFuture<Boolean> setup(CassandraConfiguration cassandraConfiguration) {
        // A repeated call returns the first call's future and ignores the configuration passed in;
        // shutdown() lets setup run again.
        if (initialized) {
            return setupFuture;
        }

        // Synchronized, as the keyspace tasks write them at the same time
        sessions = Collections.synchronizedMap(Maps.newHashMap());
        keyspaceMetadatas = Collections.synchronizedMap(Maps.newHashMap());

        final Cluster.Builder builder = new Cluster.Builder();
        cassandraConfiguration.getContactPoints().forEach(builder::addContactPoint);

        // The cluster is built before any task is submitted, since every task connects through it.
        cluster = builder.build();

        final SettableFuture<Boolean> future = SettableFuture.create();

        for (String keyspaceName : cassandraConfiguration.getKeyspaces()) {
            // Each keyspace connects on the executor from Database, so the returned future
            // completes later, after the last keyspace has its session, or fails with the first
            // task that throws.
            Futures.catching(Database.getExecutorService().submit(() -> {
                final Session session = cluster.connect();
                KeyspaceMetadata keyspaceMetadata = cluster.getMetadata().getKeyspace(keyspaceName);
                if (keyspaceMetadata == null) {
                    // A newly created keyspace gets three replicas in the datacenter of the first
                    // host that the cluster metadata lists.
                    final String datacenter = cluster.getMetadata().getAllHosts().iterator().next().getDatacenter();
                    session.execute(String.format("CREATE KEYSPACE IF NOT EXISTS %s WITH REPLICATION = {'class': 'NetworkTopologyStrategy', '%s': 3};", keyspaceName, datacenter));
                    // Metadata is read again after creation, because the lookup above returned
                    // null.
                    keyspaceMetadata = cluster.getMetadata().getKeyspace(keyspaceName);
                }

                // Each keyspace has its own session, bound to it here, so statements run through
                // getSession need no keyspace prefix.
                session.execute("USE " + keyspaceName);
                sessions.put(keyspaceName, session);
                keyspaceMetadatas.put(keyspaceName, keyspaceMetadata);

                // Complete once every configured keyspace has a session
                if (sessions.size() == cassandraConfiguration.getKeyspaces().size()) {
                    future.set(true);
                }
            }), Throwable.class, future::setException, MoreExecutors.directExecutor());
        }

        // Set as soon as the tasks are submitted and before they finish, so a call made while
        // connecting still gets the same pending future.
        initialized = true;
        return setupFuture = future;
    }

    public static Session getSession(String keyspace) {
        return sessions.get(keyspace);
    }

    public static KeyspaceMetadata getKeyspaceMetadata(String keyspace) {
        return keyspaceMetadatas.get(keyspace);
    }

    public static void shutdown() {
        sessions.values().forEach(Session::close);
        sessions.clear();
        keyspaceMetadatas.clear();
        // Sessions are closed before the cluster; initialized is reset, but setupFuture keeps its
        // old result until the next setup replaces it.
        cluster.close();
        initialized = false;
    }

    public static boolean isConnected() {
        // Reports only whether the cluster has been closed, not whether any keyspace session is
        // open.
        return !cluster.isClosed();
    }

    public static Cluster getCluster() {
        return cluster;
    }

    public static Map<String, Session> getSessions() {
        return sessions;
    }

    public static Map<String, KeyspaceMetadata> getKeyspaceMetadatas() {
        return keyspaceMetadatas;
    }

    public static ListenableFuture<Boolean> getSetupFuture() {
        return setupFuture;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
