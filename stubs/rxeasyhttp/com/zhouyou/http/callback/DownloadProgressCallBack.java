/*
 * Stand-in for RxEasyHttp's DownloadProgressCallBack: on the main thread, update reports the bytes
 * saved so far and the length the server gave (-1 if none), and onComplete the saved file's path.
 */
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }

    /** The result of a download is the saved file, which reaches onComplete instead. */
    @Override
    public void onSuccess(T t) {
    }

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);
}
