package com.d0x7.utils.database;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

/**
 * Holds the executor that every database class and repository runs its work on
 */
public class Database {

    /**
     * Its threads are not daemons, so the JVM stays alive until the submitted tasks and their
     * callbacks have run; idle threads end after a minute.
     */
    private static final ListeningExecutorService executorService = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());

    public static ListeningExecutorService getExecutorService() {
        return executorService;
    }
}
