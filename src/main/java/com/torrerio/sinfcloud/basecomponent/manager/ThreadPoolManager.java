/*
 * Runs short background tasks for the app's screens on the base library's shared thread pool.
 */
package com.torrerio.sinfcloud.basecomponent.manager;

public class ThreadPoolManager {

    public static void executeTask(Runnable task) {
        com.torrerio.sinfcloud.baselibrary.commonutils.ThreadPoolManager.executeTask(task);
    }
}
