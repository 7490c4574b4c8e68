/*
 * Decides which offline workspace to hand to the caller's GetOfflineWorkspaceResultCallBack. With
 * a network connection it asks OfflineWorkspaceFileControlService for the server's latest
 * workspace info and receives it through getOfflineWorkspaceServerInfo. It then either downloads a
 * newer version or falls back to the stored record. Without a connection it answers from the
 * database straight away. Each branch ends by calling the result callback, directly or from the
 * download callback, with either a table and a null message or null and a message.
 */
package com.torrerio.initializationlibrary.workspace.server

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil

import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 *@describe 获取工作空间
 */
class GetOfflineWorkspaceService(
    private val mContext: Context,
    private val getOfflineWorkspaceResultCallBack: GetOfflineWorkspaceResultCallBack
): AppService(mContext), OfflineWorkspaceServerCallBack<JSONObject?> { // The request hands on a nullable object (JSONObject?), as the callback it is given.

    /**
     * A new instance is created for each service object, while the download service comes from the
     * shared singleton, so all callers reuse one OfflineWorkspaceDownloadService.
     */
    private val offlineWorkspaceFileControlService = OfflineWorkspaceFileControlService(mContext)
    private val offlineWorkspaceDownloadService = GetOfflineWorkspaceControlServiceUtils.getInstance().getOfflineWorkspaceDownloadService(mContext)

    fun getServerWorkspaceInfo() {
        // Offline, the callback fires before this method returns; online, the answer comes through
        // getOfflineWorkspaceServerInfo, which the control service calls with this object.
        if(NetworkUtil.isConnected(mContext)) {
            // 网络正常，则去获取服务器上最新的工作空间信息
            this.offlineWorkspaceFileControlService.getServerWorkspaceInfo(this)
        } else {
            // 无网络连接条件，则从数据库中读取离线工作空间
            val currentOfflineWorkspace = GetOfflineWorkspaceControlServiceUtils.getInstance().getOfflineWorkspaceFileDataBaseService(mContext!!).getCurrentOfflineWorkspace();
            if (ObjectUtils.isNotEmpty(currentOfflineWorkspace)) {
                getOfflineWorkspaceResultCallBack.getOfflineWorkspaceResult(currentOfflineWorkspace, null)
            } else {
                getOfflineWorkspaceResultCallBack.getOfflineWorkspaceResult(null, "工作空间数据为空")
            }
        }
    }

    /**
     * Expects ResourceVersionCode and DownLoadPath in the server JSON; Note is optional and, when
     * present, is passed on as the archive password, otherwise null.
     */
    override fun getOfflineWorkspaceServerInfo(t: JSONObject?, message: String?) {
        if (ObjectUtils.isNotEmpty(t)) {
            // 获取服务器上最新的离线工作空间版本
            val serverVersion = t!!.getString("ResourceVersionCode");
            // 获取服务器上的最新离线工作空间的下载地址
            val downloadUrl = t.getString("DownLoadPath");
            // 获取服务器上的最新离线工作空间的下载附带的压缩包密码
            val downloadNeedPassword: String?
            if (t.containsKey("Note")) {
                downloadNeedPassword = t.getString("Note")
            } else {
                downloadNeedPassword = null
            }
            // 判断不为空
            if (StringUtils.isNotEmpty(serverVersion) && StringUtils.isNotEmpty(downloadUrl)) {
                // 版本号比对提示更新
                if (offlineWorkspaceFileControlService.isNeedUpdate(serverVersion)) {
                    // Reached only when isNeedUpdate returns true for the server version; the
                    // download callback's status picks between the returned table and the failure
                    // message.
                    offlineWorkspaceDownloadService.updateWorkspaceFileSdCard(downloadUrl, serverVersion, downloadNeedPassword, object : OfflineDownloadResultCallBack {
                        override fun getOfflineDownloadResult(status: Boolean, offlineWorkspaceFileTable:OfflineWorkspaceFileTable?, message: String?
                        ) {
                            LogUtil.i("-----接收到下载结果回调-------");
                            if (status) {
                                if (ObjectUtils.isNotEmpty(offlineWorkspaceFileTable)) {
                                    getOfflineWorkspaceResultCallBack.getOfflineWorkspaceResult(offlineWorkspaceFileTable, null)
                                } else {
                                    getOfflineWorkspaceResultCallBack.getOfflineWorkspaceResult(null, message ?: "工作空间数据为空")
                                }
                            } else {
                                getOfflineWorkspaceResultCallBack.getOfflineWorkspaceResult(null, message)
                            }
                        }
                    })
                } else {
                    // 如果数据库中无需更新，则从数据库中获取已有数据，返回
                    val currentOfflineWorkspace = GetOfflineWorkspaceControlServiceUtils.getInstance()
                        .getOfflineWorkspaceFileDataBaseService(mContext!!).getCurrentOfflineWorkspace()
                    // With no update needed, the stored workspace is returned; if the database has
                    // none, the server call's message, which may be null, goes to the caller.
                    if (ObjectUtils.isNotEmpty(currentOfflineWorkspace)) {
                        getOfflineWorkspaceResultCallBack.getOfflineWorkspaceResult(currentOfflineWorkspace, null)
                    } else {
                        getOfflineWorkspaceResultCallBack.getOfflineWorkspaceResult(null, message)
                    }
                }
            } else {
                LogUtil.e("-------工作空间服务器数据异常-------");
                // A blank version or download URL is treated as bad server data, and nothing is
                // downloaded.
                getOfflineWorkspaceResultCallBack.getOfflineWorkspaceResult(null, message ?: "工作空间服务器数据异常")
            }
        } else {
            LogUtil.i("------服务器返回结果异常------");
            getOfflineWorkspaceResultCallBack.getOfflineWorkspaceResult(null, message)
        }
    }
}
