/*
 * Finds the process Application once by calling ActivityThread.currentApplication through
 * reflection and caches it, so later get() calls skip reflection.
 */
package com.torrerio.sinfcloud.baselibrary.utils

import android.app.Application

/*
一、什么是 AppGlobals ？
    AppGlobals 是一个单例，通过反射获取当前进程的 Android Application 实例并缓存起来。
二、常用应用场景
    在组件化使用 AppGlobals 通过 AppGlobals.get()获取唯一的 Application 单例。
    也就是： (Application)AppGlobals.get()
 */
object AppGlobals {

    private var application: Application? = null

    // Kotlin 1.9 refuses "operator" on a get() without parameters; a plain fun gives AppGlobals.get().
    fun get(): Application? {
        if (application == null) {
            try {
                val activityThread = Class.forName("android.app.ActivityThread")
                application =
                    activityThread.getMethod("currentApplication").invoke(null) as Application//获取Application对象
            } catch (e: Exception) {
                // Any failure leaves the cache null, so get() returns null and retries on the next
                // call.
                e.printStackTrace()
            }
        }
        return application
    }

}
