/*
 * Stand-in for RxEasyHttp's SimpleCallBack: a CallBack whose start and completion do nothing, leaving
 * the caller onSuccess and onError.
 */
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
