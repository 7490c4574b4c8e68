/*
 * Runs short background tasks on one shared thread pool.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void executeTask(Runnable task) {
        executor.execute(task);
    }
}
