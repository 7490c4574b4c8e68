/*
 * Asks the server for the size of a download in a background request and logs the result on the
 * main thread; nothing is returned to the caller.
 */
package com.torrerio.initializationlibrary.workspace.server

import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import java.net.HttpURLConnection
import java.net.URL

/**
 *@describe 获取网络文件大小
 */
object GetNetWorkFileLengthUtils {

    /**
     * 获取网络工作空间文件大小
     */
    fun getNetWorkFileLength(downloadUrl: String) {
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, Long>(downloadUrl) {
            override fun doInIOThread(url: String?): Long {
                val downloadUrl = URL(url!!)
                val conn = downloadUrl.openConnection() as HttpURLConnection
                // Requesting identity encoding stops the server from compressing the body, so
                // Content-Length is the file's own byte count.
                conn.setRequestProperty("Accept-Encoding", "identity")
                // Reading the length opens the connection; the value is -1 when the server sends
                // no Content-Length.
                val contentLength = conn.contentLengthLong
                conn.disconnect()
                return contentLength
            }

            override fun doInUIThread(netWorkFileLength: Long) {
                LogUtil.i("-----获取到的文件大小------>>$netWorkFileLength")
            }
        })
    }
}
