/*
 * Background executor with priorities: tasks wait in a priority queue, the higher priority first.
 * A Callable runs onBackground on a pool thread and hands its result to onCompleted on the main
 * thread.
 */
package com.torrerio.sinfcloud.baselibrary.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

object HiExecutor {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val sequence = AtomicLong()
    private val executor: ThreadPoolExecutor

    init {
        val threads = Runtime.getRuntime().availableProcessors() + 1
        executor = ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, PriorityBlockingQueue())
        executor.allowCoreThreadTimeOut(true)
    }

    fun execute(priority: Int = 0, runnable: Runnable) {
        executor.execute(PriorityRunnable(priority, sequence.incrementAndGet(), runnable))
    }

    abstract class Callable<T> : Runnable {
        override fun run() {
            val t = onBackground()
            mainHandler.post { onCompleted(t) }
        }

        abstract fun onBackground(): T?

        abstract fun onCompleted(t: T?)
    }

    /**
     * Higher priority first; equal priorities keep their submission order.
     */
    private class PriorityRunnable(val priority: Int, val order: Long, val runnable: Runnable) :
        Runnable, Comparable<PriorityRunnable> {
        override fun compareTo(other: PriorityRunnable): Int =
            if (priority != other.priority) other.priority.compareTo(priority) else order.compareTo(other.order)

        override fun run() = runnable.run()
    }
}
