/*
 * Stand-in for RxEasyHttp's UIProgressResponseCallBack: receives the upload progress of a file part
 * (bytes written so far, the part's length, whether it is finished) on the main thread.
 */
package com.zhouyou.http.body;

import android.os.Handler;
import android.os.Looper;

public abstract class UIProgressResponseCallBack {

    /** Called from the sending thread; passes the progress on to the main thread. */
    public void onResponseProgress(final long bytesWritten, final long contentLength, final boolean done) {
        new Handler(Looper.getMainLooper()).post(() -> onUIResponseProgress(bytesWritten, contentLength, done));
    }

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
