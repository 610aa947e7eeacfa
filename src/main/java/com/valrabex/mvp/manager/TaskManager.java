/*
 * Process-wide holder of background executors, reached through a lazily created singleton. Callers
 * submit work with post, which runs it on a fixed pool of three threads.
 */
package com.valrabex.mvp.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {
    /**
     * volatile makes the double-checked locking in getDefault publish a fully constructed instance
     * to other threads.
     */
    private static volatile TaskManager instance;
    private ExecutorService threadPoolExecutor;
    private ExecutorService serialTaskExecutor;

    private TaskManager() {
        threadPoolExecutor = Executors.newFixedThreadPool(3);
        serialTaskExecutor = Executors.newSingleThreadExecutor();
    }

    public static TaskManager getDefault() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (null == instance) {
            synchronized (TaskManager.class) {
                if (null == instance) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        // With three threads busy, further runnables wait in the pool's queue in submission order.
        threadPoolExecutor.execute(runnable);
    }
}
