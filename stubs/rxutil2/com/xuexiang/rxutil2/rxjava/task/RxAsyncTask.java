/*
 * Stand-in for com.xuexiang.rxutil2 (RxAsyncTask): a task built on its input; doInIOThread turns
 * the input into a result off the main thread, doInUIThread receives it on the main thread.
 */
package com.xuexiang.rxutil2.rxjava.task;

public abstract class RxAsyncTask<T, R> {

    private final T inData;

    public RxAsyncTask(T inData) {
        this.inData = inData;
    }

    public T getInData() {
        return inData;
    }

    public abstract R doInIOThread(T t);

    public abstract void doInUIThread(R r);
}
