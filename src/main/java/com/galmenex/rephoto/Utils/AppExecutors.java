/*
 * Lazily builds one process-wide pair of thread pools; execute hands each task to the fixed pool.
 */
package com.galmenex.rephoto.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AppExecutors {
    /**
     * Volatile so the double-checked lock in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile AppExecutors instance;
    private final ExecutorService executor;

    private final ScheduledExecutorService scheduledExecutor;

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    private AppExecutors() {
        // Core count plus one; an 8-core device gets 9 threads, and extra tasks queue.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        scheduledExecutor = Executors.newScheduledThreadPool(2); // 2个线程

    }



    public void execute(Runnable command) {
        executor.execute(command);
    }

}
