/*
 * Receives Aria's task callbacks for DownloadFileService and passes each one to the matching
 * method on the service. setListener must run before any callback, because obj is lateinit and
 * reading it earlier throws UninitializedPropertyAccessException. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.torrerio.sinfcloud.basecomponent.service.download

import androidx.annotation.Keep
import com.arialyy.aria.core.scheduler.NormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

/**
 * Aria按类名查找的下载回调代理，将任务回调转发给DownloadFileService
 */
@Keep
class `DownloadFileService$$DownloadListenerProxy` : NormalTaskListener<DownloadTask>() {

    private lateinit var obj: DownloadFileService


    override fun onNoSupportBreakPoint(task: DownloadTask) {
        obj.onNoSupportBreakPoint(task)
    }

    override fun onTaskCancel(task: DownloadTask) {
        obj.onTaskCancel(task)
    }

    override fun onTaskComplete(task: DownloadTask) {
        obj.onTaskComplete(task)
    }

    /**
     * The failure exception is dropped here. The service receives only the task.
     */
    override fun onTaskFail(task: DownloadTask, e: Exception?) {
        obj.onTaskFail(task)
    }

    override fun onTaskStart(task: DownloadTask) {
        obj.onTaskStart(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj.onTaskRunning(task)
    }

    override fun onTaskStop(task: DownloadTask) {
        obj.onTaskStop(task)
    }

    override fun setListener(any: Any) {
        // The cast throws ClassCastException if Aria registers any object other than
        // DownloadFileService.
        this.obj = any as DownloadFileService
    }

}
