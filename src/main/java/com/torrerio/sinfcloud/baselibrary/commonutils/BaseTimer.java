/*
 * Repeating timer on the main thread: startInterval runs the task every interval milliseconds
 * until killTimer; isRunning tells whether it is started.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.os.Handler;
import android.os.Looper;

public class BaseTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void startInterval(final long interval, final Runnable task) {
        killTimer();
        tick = new Runnable() {
            @Override
            public void run() {
                // The next tick is queued first, so a task that kills the timer stops it.
                handler.postDelayed(this, interval);
                task.run();
            }
        };
        handler.postDelayed(tick, interval);
    }

    public boolean isRunning() {
        return tick != null;
    }

    public void killTimer() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
