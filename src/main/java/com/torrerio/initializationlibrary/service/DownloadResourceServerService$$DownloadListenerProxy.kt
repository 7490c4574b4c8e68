/*
 * Forwards each Aria download event to the method of the same name on the
 * DownloadResourceServerService passed to setListener. onTaskFail drops the exception and passes
 * only the task. setListener must run before any event arrives, because reading the lateinit field
 * before then throws.
 */
package com.torrerio.initializationlibrary.service

import com.arialyy.aria.core.scheduler.NormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

/**
 * 这是监听器的代理类。
 */
class `DownloadResourceServerService$$DownloadListenerProxy` : NormalTaskListener<DownloadTask>() {
    private lateinit var obj:DownloadResourceServerService

    override fun onTaskCancel(task:DownloadTask) {
        obj.onTaskCancel(task)
    }

    override fun onTaskFail(task:DownloadTask, e:Exception?) {
        obj.onTaskFail(task)
    }

    override fun onTaskRunning(task:DownloadTask) {
        obj.onTaskRunning(task)
    }

    override fun onTaskComplete(task:DownloadTask) {
        obj.onTaskComplete(task)
    }

    override fun onTaskStop(task:DownloadTask) {
        obj.onTaskStop(task)
    }

    override fun onNoSupportBreakPoint(task:DownloadTask) {
        obj.onNoSupportBreakPoint(task)
    }

    override fun onTaskStart(task:DownloadTask) {
        obj.onTaskStart(task)
    }

    override fun setListener(obj:Any) {
        // The cast throws if any other object is supplied.
        this.obj = obj as DownloadResourceServerService
    }
}
