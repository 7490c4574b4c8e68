/*
 * A foreground service that takes a download request from its start intent, joins the save folder
 * and file name into a full path, and hands the URL to Aria's download queue. Aria passes task
 * events back to the public onTask methods through the listener proxy that setListener binds to
 * this service. Those methods log, update the notification and broadcast start, progress and
 * finish intents. The request stored by onStartCommand is shared with these callbacks, which read
 * its className, title and code. register in onCreate comes before any task, and unRegister in
 * onDestroy undoes it.
 */
package com.torrerio.initializationlibrary.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.MyNotificationUtils
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileRequestData
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileResponseData

import dev.utils.LogPrintUtils
import dev.utils.common.ObjectUtils

import io.reactivex.rxjava3.core.Observable

import java.io.Serializable

/**
 * 将下载操作放到服务中处理
 */
class DownloadResourceServerService : Service() {

    companion object {
        /**
         * Used both for startForeground and for cancelling the notification on completion, so the
         * two must stay equal.
         */
        const val ID = 1
        const val TIME_OUT = 180000L
        const val NOTIFICATION_CHANNEL_ID = "MyChannelId"
    }

    /**
     * Replaced on every start command; onTaskStart and onTaskComplete fall back to it with !! when
     * no request is held for the task's file path, so it must be set before a task reports.
     */
    private var downloadFileRequestData: DownloadFileRequestData? = null       //下载文件信息
    private val requestMap = HashMap<String, DownloadFileRequestData>()
    private var build: NotificationCompat.Builder? = null

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.i("--------onCreate--------")
        Aria.download(this).register()          //初始化
        //创建通知栏
        build = MyNotificationUtils.getNotificationBuilder(
                applicationContext, "四川地灾智防", "四川地灾智防",
                MyNotificationUtils.channelId
        )
        // Promotes the service to the foreground with the notification kept in build, which
        // onTaskRunning later updates with progress.
        startForeground(ID, build!!.build())
    }

    override fun onStartCommand(intent:Intent?, flags:Int, startId:Int):Int {
        LogUtil.i("----------onStartCommand----------")
        if (intent != null) {
            // A missing extra or an object of another type makes the cast throw; the catch turns
            // that into null, which the emptiness check below rejects.
            downloadFileRequestData = try {
                intent.getSerializableExtra("DownloadFileRequestData") as DownloadFileRequestData
            } catch (e:Exception) {
                e.printStackTrace()
                null
            }
            LogPrintUtils.jsonTag("下载服务中接收到下载数据", GsonUtils.beanToString(downloadFileRequestData))
            if (ObjectUtils.isNotEmpty(downloadFileRequestData)) {
                Observable.just(downloadFileRequestData!!)
                        .map { downloadFileRequestData ->
                            //为了组合后路径的正确性，需要在savePath参数的最后添加“/”
                            if (downloadFileRequestData.savePath.last().toString() == "/") {
                                downloadFileRequestData.savePath + downloadFileRequestData.saveFileName
                            } else {
                                downloadFileRequestData.savePath + "/" + downloadFileRequestData.saveFileName
                            }
                        }
                        .subscribe { it ->
                            requestMap[it] = downloadFileRequestData!!
                            Aria.download(this)
                                .load(downloadFileRequestData!!.downLoadPath)
                                .setFilePath(it)        //设置文件保存的完整路径
                                .create()
                        }
            } else {
                LogUtil.e("-----接收到的下载数据为空-----")
            }
        } else {
            LogPrintUtils.e("------Intent为空-------")
        }
        // START_STICKY has the system restart the service after it is killed; such a restart can
        // deliver a null intent, which the else branch only logs.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)      //将service从前台移除
        Aria.download(this).unRegister()
    }

    /**
     * 不支持断点下载
     */
    fun onNoSupportBreakPoint(task:com.arialyy.aria.core.task.DownloadTask) {
        LogUtil.i("------该下载链接不支持断点------")
    }

    /**
     * 下载开始
     */
    fun onTaskStart(task:DownloadTask) {
        LogUtil.i("----文件开始下载--->>${task.downloadEntity.fileName}")
        // Creating the instance by reflection requires DownloadFileResponseData to have a public
        // no-argument constructor.
        val downloadFileResponseData = DownloadFileResponseData::class.java.newInstance()
        val requestData = requestMap[task.downloadEntity.filePath] ?: downloadFileRequestData
        downloadFileResponseData.apply {
            this.isStart = true
            this.className = requestData!!.className
            this.downloadTitle = requestData!!.downloadTitle
            // Broadcasts a start result carrying only start, className and downloadTitle.
            sendStartOrFinish(this)
        }
    }

    /**
     * 停止下载
     */
    fun onTaskStop(task:DownloadTask) {
        LogUtil.i("----文件停止下载---->>${task.downloadEntity.fileName}")
    }

    /**
     * 取消下载
     */
    fun onTaskCancel(task:DownloadTask) {
        LogUtil.i("------文件取消下载----->>${task.downloadEntity.fileName}")
        requestMap.remove(task.downloadEntity.filePath)
    }

    /**
     * 下载失败
     */
    fun onTaskFail(task:DownloadTask) {
        LogUtil.i("----文件下载失败----->>${task.downloadEntity.fileName}")
        requestMap.remove(task.downloadEntity.filePath)
    }

    /**
     * 下载完成
     */
    fun onTaskComplete(task:DownloadTask) {
        LogUtil.i("-----文件下载完成------->>${task.downloadEntity.filePath}")
        val downloadFileResponseData = DownloadFileResponseData::class.java.newInstance()
        val requestData = requestMap.remove(task.downloadEntity.filePath) ?: downloadFileRequestData
        downloadFileResponseData.apply {
            this.isFinish = true
            // Takes the path from the finished task rather than rebuilding it from the request.
            this.downloadFilePath = task.downloadEntity.filePath
            this.className = requestData!!.className
            this.downloadCode = requestData!!.downloadCode
            sendStartOrFinish(this)
        }
        if (requestMap.isEmpty()) {
            //关闭通知栏
            MyNotificationUtils.cancleNotification(applicationContext, ID)
            // Ends the service, which triggers onDestroy and unregisters from Aria.
            stopSelf()
        }
    }

    /**
     * 下载进度监听
     */
    fun onTaskRunning(task:DownloadTask) {
        LogUtil.i("---正在下载--->>")
        val len:Long = task.fileSize      //获取文件总大小
        // Multiplies before dividing so integer division keeps precision: 250 of 1000 bytes gives
        // 250 * 100 / 1000 = 25.
        val p:Int = if (len > 0) (task.currentProgress * 100 / len).toInt() else 0    //当前进度
        LogUtil.i("---下载进度--->>$p")
        MyNotificationUtils.showNotificationProgressDown(applicationContext, p, build)   //更新通知中信息
        //使用广播更新UI
        val intent = Intent("ACTION_DOWNLOAD_RESOURCE_PROGRESS")
        intent.putExtra("progress", p)
        // The ?. call puts a null className in the intent instead of throwing when no request is
        // held.
        intent.putExtra("className", downloadFileRequestData?.className)
        sendBroadcast(intent)
    }

    /**
     * 下载开始或结束时发送广播
     */
    private fun sendStartOrFinish(downloadFileResponseData:DownloadFileResponseData) {
        val intent = Intent("ACTION_DOWNLOAD_RESOURCE_START_OR_FINISH")
        // The cast selects the Serializable overload of putExtra, so receivers read the result
        // under "downloadResultData".
        intent.putExtra("downloadResultData", downloadFileResponseData as Serializable)
        sendBroadcast(intent)
    }
}
