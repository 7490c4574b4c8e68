/*
 * Stand-in for com.xuexiang.rxutil2 (RxJavaUtils): runs a task's IO part on RxJava 3's io
 * scheduler and its UI part on the Android main thread. A null input or result is carried as is
 * (RxJava itself refuses nulls); an error in the IO part is printed and the UI part skipped.
 */
package com.xuexiang.rxutil2.rxjava;

import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;
import com.xuexiang.rxutil2.rxjava.task.RxIOTask;

import java.util.Optional;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxJavaUtils {

    public static <T, R> Disposable executeAsyncTask(final RxAsyncTask<T, R> task) {
        return Single.fromCallable(() -> Optional.ofNullable(task.doInIOThread(task.getInData())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> task.doInUIThread(result.orElse(null)), Throwable::printStackTrace);
    }

    public static <T> Disposable doInIOThread(final RxIOTask<T> task) {
        return Single.fromCallable(() -> Optional.ofNullable(task.doInIOThread(task.getInData())))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }
}
