/*
 * Stand-in for com.xuexiang.rxutil2 (RxIOTask): a task built on its input whose doInIOThread runs
 * off the main thread, with nothing handed back.
 */
package com.xuexiang.rxutil2.rxjava.task;

public abstract class RxIOTask<T> {

    private final T inData;

    public RxIOTask(T inData) {
        this.inData = inData;
    }

    public T getInData() {
        return inData;
    }

    public abstract Void doInIOThread(T t);
}
