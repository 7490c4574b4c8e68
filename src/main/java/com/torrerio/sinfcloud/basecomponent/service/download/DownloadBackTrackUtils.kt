/*
 * Shows a warning dialog that asks whether to abandon a download that is still running. Cancel
 * only hides the dialog, while confirm stops DownloadResourceServerService and then finishes the
 * given activity. One shared instance is reached through instance and is created by the private
 * holder object.
 */
package com.torrerio.sinfcloud.basecomponent.service.download

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.torrerio.initializationlibrary.service.DownloadResourceServerService
import dev.utils.app.ServiceUtils
import net.lemonsoft.lemonhello.LemonHello
import net.lemonsoft.lemonhello.LemonHelloAction
import net.lemonsoft.lemonhello.LemonHelloInfo
import net.lemonsoft.lemonhello.LemonHelloView

/**
 * 下载退出提示工具类
 *
 * ​类描述：下载退出提示工具类
 * 使用示例：DownloadBackTrackUtils.instance.downloadBackTrack(activity)
 */
class DownloadBackTrackUtils private constructor() {
    /**
     * 下载退出操作提示弹框
     * @param activity 启动该弹框的Activity
     */
    fun downloadBackTrack(activity: AppCompatActivity) {
        // A new dialog is built on every call, so calling this twice stacks two separate dialogs.
        val warningHello = LemonHello.getWarningHello("重要提示", "正在下载必要数据，您确认放弃本次下载吗？")
            .addAction(LemonHelloAction("取消") { helloView: LemonHelloView, _: LemonHelloInfo, _: LemonHelloAction -> helloView.hide() })
            .addAction(LemonHelloAction("确定", Color.RED) { helloView: LemonHelloView, _: LemonHelloInfo, _: LemonHelloAction ->
                helloView.hide()
                //结束
                ServiceUtils.stopService(DownloadResourceServerService::class.java)
                // The service is stopped before the activity is finished, so leaving the screen
                // also ends the download.
                activity.finish()
            })
        warningHello.show(activity)
    }

    companion object {
        /**
         * The private constructor allows only the holder to create an object, so this is the
         * single shared instance.
         */
        // Its users reach the one instance both as instance and as getInstance(): both are public.
        @JvmField val instance = BackTrackHolder.holder

        fun getInstance() = instance
    }

    /**
     * 业务需求单例--静态内部类实现，线程安全
     */
    private object BackTrackHolder {
        /**
         * The JVM runs object initialization once, so concurrent first accesses still get the same
         * instance.
         */
        val holder = DownloadBackTrackUtils()
    }
}
