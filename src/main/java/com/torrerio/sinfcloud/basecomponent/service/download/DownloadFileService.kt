/*
 * A foreground service that downloads one file with Aria and reports on it through broadcasts.
 * onCreate registers the service with Aria and starts the foreground notification. onStartCommand
 * reads the request, builds the full save path and starts the download with an access_token
 * header. Aria then delivers task events through the listener proxy. Start and finish go out as
 * ACTION_DOWNLOAD_START_OR_FINISH, and percent progress goes out as ACTION_DOWNLOAD_PROGRESS. Each
 * broadcast carries the request's className so receivers can tell requesters apart. A verified
 * completion or a failure calls stopSelf, and onDestroy then unregisters from Aria.
 */
package com.torrerio.sinfcloud.basecomponent.service.download

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Message
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.common.HttpOption
import com.arialyy.aria.core.task.DownloadTask
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.MyNotificationUtils
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileRequestData
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileResponseData
import dev.utils.LogPrintUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import io.reactivex.rxjava3.core.Observable
import java.io.File

class DownloadFileService : Service() {

    private val handler = MyHandler()
    /**
     * Every task callback dereferences this with !!, so it must be set by onStartCommand before
     * Aria reports an event. A later start command overwrites it, so the callbacks then report the
     * newer className.
     */
    private var downloadFileRequestData: DownloadFileRequestData? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.i("---------onCreate---------")
        // Registration makes Aria deliver task events to this service. It is paired with
        // unRegister in onDestroy.
        Aria.download(this).register()
        val build = MyNotificationUtils.getNotificationBuilder(applicationContext,"四川地灾智防","四川地灾智防", MyNotificationUtils.channelId)
        // Promotes the service to the foreground with the shared notification id. The progress
        // handler later updates or cancels that same notification.
        startForeground(MyNotificationUtils.notificationId, build!!.build())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogPrintUtils.i("----------onStartCommand----------")
        intent?.let {
            //获取下载请求参数
            this.downloadFileRequestData = try {
                // A missing extra makes the cast throw. The catch then turns it into null, which
                // leads to the error log below.
                it.getSerializableExtra("DownloadFileRequestData") as DownloadFileRequestData
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (ObjectUtils.isNotEmpty(this.downloadFileRequestData)) {
                LogPrintUtils.jsonTag("版本下载请求参数", GsonUtils.beanToString(this.downloadFileRequestData))
                val myDownloadFileRequestData = this.downloadFileRequestData!!
                Observable.just(myDownloadFileRequestData)
                    .map {
                        // savePath must be non-empty because last() throws on an empty string. For
                        // example, "/sdcard/app" or "/sdcard/app/" with "a.apk" both give
                        // "/sdcard/app/a.apk".
                        return@map if (it.savePath.last().toString() == "/") it.savePath + it.saveFileName else it.savePath + "/" + it.saveFileName
                    }
                    .subscribe {
                        val option = HttpOption()
                        option.addHeader("access_token",this.downloadFileRequestData!!.token)
                        Aria.download(this)
                            .load(this.downloadFileRequestData!!.downLoadPath) //读取下载地址
                            .setFilePath(it) //设置文件保存的完整路径
                            .option(option)
                            .create() //创建并启动下载
                    }

            } else {
                LogPrintUtils.e("-------版本更新下载参数为空-------")
            }
        } ?: LogPrintUtils.e("---------intent为空--------")
        // With START_STICKY the system may recreate a killed service with a null intent, which
        // only logs the intent error.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the foreground notification.
        stopForeground(true)
        Aria.download(this).unRegister()
    }

    fun onNoSupportBreakPoint(task: DownloadTask) {
        LogUtil.i("------该下载链接不支持断点------")
    }

    fun onTaskStart(task: DownloadTask) {

        LogUtil.i("----文件开始下载--->>" + task.downloadEntity.fileName)
        // newInstance needs a public no-argument constructor on DownloadFileResponseData.
        val downloadFileResponseData = DownloadFileResponseData::class.java.newInstance()
        downloadFileResponseData.isStart = true
        downloadFileResponseData.className = this.downloadFileRequestData!!.className
        sendStartOrFinish(downloadFileResponseData)
    }

    fun onTaskStop(task: DownloadTask) {
        LogUtil.i("----文件停止下载---->>" + task.downloadEntity.fileName)
    }

    fun onTaskCancel(task: DownloadTask) {
        LogUtil.i("------文件取消下载----->>" + task.downloadEntity.fileName)
    }

    fun onTaskFail(task: DownloadTask) {
        LogUtil.i("----文件下载失败----->>" + task.downloadEntity.fileName)
        // stopSelf leads to onDestroy, which ends the foreground state and the Aria registration.
        this.stopSelf()
    }

    fun onTaskComplete(task: DownloadTask) {
        LogUtil.i("-----文件下载完成------->>" + task.downloadEntity.filePath)
        val downLoadTargetFilePath = task.downloadEntity.filePath
        //校验文件
        val isFileExists = FileUtils.isFileExists(downLoadTargetFilePath)
        if (isFileExists) {
            val downloadFileResponseData = DownloadFileResponseData::class.java.newInstance()
            downloadFileResponseData.isFinish = true
            downloadFileResponseData.downloadFilePath = downLoadTargetFilePath
            downloadFileResponseData.className = this.downloadFileRequestData!!.className
            sendStartOrFinish(downloadFileResponseData)
            // stopSelf leads to onDestroy, which ends the foreground state and the Aria
            // registration.
            this.stopSelf()
        } else {
            LogUtil.e("-----文件下载异常----")
        }
    }

    fun onTaskRunning(task: DownloadTask) {
        LogUtil.i("---正在下载--->>")
        val len = task.fileSize
        val currentProgress = task.currentProgress
        // The multiplication happens before the division, so the result truncates. For example,
        // 1999 of 2000 bytes gives 199900/2000 = 99, and 100 is reached only when the whole file
        // is in.
        val progress = if (len > 0) (currentProgress * 100 / len).toInt() else 0
        LogUtil.i("---下载进度--->>$progress")
        val intent = Intent("ACTION_DOWNLOAD_PROGRESS")
        intent.putExtra("progress", progress)
        intent.putExtra("className",this.downloadFileRequestData!!.className)
        this.sendBroadcast(intent)
        // The notification is updated only when the request asked for it. Progress is posted to
        // the handler so the notification calls run on the handler's thread.
        if (this.downloadFileRequestData!!.isNotification) {
            val message = Message()
            message.what = 1
            message.obj = progress
            handler.sendMessage(message)
        }
    }

    /**
     * 发送开始下载或者下载完成广播
     */
    private fun sendStartOrFinish(downloadFileResponseData: DownloadFileResponseData) {
        val intent = Intent("ACTION_DOWNLOAD_START_OR_FINISH")
        intent.putExtra("downloadResultData", downloadFileResponseData)
        this.sendBroadcast(intent)
    }

    /**
     * 安装Apk
     */
    private fun installApk(context: Context, file: String) {
        val apkFile = File(file)
        val intent = Intent(Intent.ACTION_VIEW)
        // Starting an activity from a non-activity context such as a service requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(
            Uri.fromFile(apkFile),
            "application/vnd.android.package-archive"
        )
        context.startActivity(intent)
    }

    /**
     * The handler is created without a looper, so it binds to the thread that constructs the
     * service.
     */
    inner class MyHandler : Handler() {
        // Handler.handleMessage takes a non-null Message.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            msg?.let {
                if (it.what == 1) {
                    val obj = it.obj
                    val process = obj as Int
                    // At exactly 100 percent the progress notification is cancelled instead of
                    // being updated.
                    if (process == 100) {
                        MyNotificationUtils.cancleNotification(applicationContext, MyNotificationUtils.notificationId)
                    } else MyNotificationUtils.showNotificationProgressApkDown(
                        applicationContext,
                        process
                    )
                }
            }
        }
    }
}
