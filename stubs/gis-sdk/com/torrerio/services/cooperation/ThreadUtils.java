/* Stand-in for the GIS SDK: runs a task off the caller's thread, then hands its result to onSuccess. */
package com.torrerio.services.cooperation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    abstract static class SimpleTask<T> {
        public abstract T doInBackground();

        public abstract void onSuccess(T result);
    }

    private ThreadUtils() {
    }

    static <T> void execute(SimpleTask<T> task) {
        POOL.execute(() -> task.onSuccess(task.doInBackground()));
    }
}
