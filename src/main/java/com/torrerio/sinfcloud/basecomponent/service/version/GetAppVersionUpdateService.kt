/*
 * Checks the server for a version record matching this install and starts a background download of
 * the package when the update dialog asks for it. The public getServerAppVersion builds a JSON
 * query for the module found by name, and the private overload posts that query and reports
 * through GetAppVersionStatus. The caller receives a VersionInfo only when exactly one record
 * comes back. Both dialogs are built with this service so their buttons can call
 * startServiceDownload. That method packs the download details into an Intent for
 * DownloadFileService and starts it as a foreground service on Android 8.0 and later.
 */
package com.torrerio.sinfcloud.basecomponent.service.version

import android.content.Context
import android.content.Intent
import android.os.Build

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.sinfcloud.basecomponent.api.GetAppVersionStatus
import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo
import com.torrerio.sinfcloud.basecomponent.service.download.DownloadFileService
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.AppUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileRequestData
import com.torrerio.sinfcloud.baselibrary.entity.request.Query
import com.torrerio.sinfcloud.baselibrary.entity.request.QueryInfoRequest
import com.torrerio.sinfcloud.baselibrary.entity.request.Special
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.DateUtils
import dev.utils.common.StringUtils

/**
 * @desciption:APP自动升级
 */
class GetAppVersionUpdateService(
    private val mContext: Context,
    private val className: String
) : AppService(mContext) {

    /**
     * Both dialog objects are constructed along with the service and receive this instance.
     * UpdateVersionDialog uses it to call startServiceDownload.
     */
    val updateVersionOldDialog = UpdateVersionOldDialog(mContext, this)
    val updateVersionDialog = UpdateVersionDialog(mContext, this)

    /**
     * 请求服务器最新版本
     */
    fun getServerAppVersion(getAppVersionStatus: GetAppVersionStatus) {
        // Without a module id for the version-information module, no request is sent and the
        // callback reports false with no version.
        val moduleId = GetModuleIdUtils.getInstance().getModuleId(mContext, "版本信息")
        if (StringUtils.isNotEmpty(moduleId)) { //版本信息
            // QueryInfoRequest, Special and Query are created by reflection through their
            // no-argument constructors, so each class must keep one that is accessible.
            val queryInfoRequest = QueryInfoRequest::class.java.newInstance() //查询条件
            queryInfoRequest.page = 1 //页
            queryInfoRequest.size = -1 //每页数量
            /**
             * 字段名
             * AppVersionName：版本名称
             * AppVersionSize：安装包大小
             * PublishDate：发布日期
             * AppVersionPid：版本编号
             * AppVersionPCode：版本编码
             * PublishContent：发布内容
             * AppVersionCode：安装包版本号
             * IsMust：是否强制更新
             * DownLoadPath：下载地址
             * CreateTime：创建时间
             * HWAudit：是否上架华为市场
             */
            queryInfoRequest.field =
                "AppVersionName,AppVersionSize,PublishDate,AppVersionPid,AppVersionPCode,PublishContent,AppVersionCode,IsMust,DownLoadPath,CreateTime,HWAudit"
            queryInfoRequest.order = "CreateTime desc" //排序
            queryInfoRequest.queryResult = "List"
            val special = Special::class.java.newInstance() //复杂查询
            special.oper = "and"
            // The two conditions are joined with and: AppVersionPCode must equal this install's
            // version code, and AppType must equal the string "2". Example: an install with
            // version code 12 sends value1 "12".
            val queryList = ArrayList<Query>()
            val query = Query::class.java.newInstance()
            query.field = "AppVersionPCode" //条件名称
            query.calc = "=" //计算
            query.value1 = AppUtil.getVersionCode(mContext).toString() //条件值
            queryList.add(query)

            val appTypeQuery = Query::class.java.newInstance()
            appTypeQuery.field = "AppType" //条件名称
            appTypeQuery.calc = "=" //计算
            appTypeQuery.value1 = "2" //条件值
            queryList.add(appTypeQuery)

            special.queries = queryList

            queryInfoRequest.special = special

            // Gson turns the request into the JSON text that the private overload uploads
            // unchanged as the body.
            val queryInfo = GsonUtils.beanToString(queryInfoRequest)
            getServerAppVersion(queryInfo, getAppVersionStatus)
        } else {
            getAppVersionStatus.getAppVersionStatus(false, null)
        }
    }

    /**
     * 通过网络请求获取最新版本
     */
    private fun getServerAppVersion(queryInfo: String, getAppVersionStatus: GetAppVersionStatus) {
        // The module id is looked up again here. It is sent both in the URL query string and
        // through params, alongside the JSON body.
        val moduleId = GetModuleIdUtils.getInstance().getModuleId(mContext, "版本信息")
        val url = HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/appversion/query" + "?module_id=$moduleId"
        EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .params("module_id", moduleId)
            .upString(queryInfo, "application/json")
            .timeStamp(true) //开启动态参数
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    // A request failure is reported the same way as no update: false with no
                    // version.
                    getAppVersionStatus.getAppVersionStatus(false, null)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("版本请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        val jsonObject: JSONObject = JSON.parseObject(result)
                        val code = jsonObject.getIntValue("code")
                        if (code == 0) {
                            val dataArray: JSONArray? = jsonObject.getJSONArray("data")
                            if (dataArray != null && dataArray.size > 0) {
                                // Only a single matching record counts as a result. With none, or
                                // with two or more rows, the callback gets false, so the caller
                                // cannot tell these cases apart from a failed request.
                                if (dataArray.size == 1) {
                                    val newVersionObject = dataArray.getJSONObject(0)
                                    // The record is turned back into text and mapped by Gson onto
                                    // VersionInfo, so its keys must match VersionInfo's field
                                    // mapping.
                                    val versionInfo = GsonUtils.stringToBean(
                                        newVersionObject.toJSONString(),
                                        VersionInfo::class.java
                                    )
                                    getAppVersionStatus.getAppVersionStatus(true, versionInfo)
                                } else {
                                    getAppVersionStatus.getAppVersionStatus(false, null)
                                }
                            } else {
                                getAppVersionStatus.getAppVersionStatus(false, null)
                            }
                        } else {
                            getAppVersionStatus.getAppVersionStatus(false, null)
                        }
                    }
                }
            })
    }

    /**
     * 开启服务下载APP
     */
    fun startServiceDownload(versionInfo: VersionInfo) {
        val intent = Intent(mContext, DownloadFileService::class.java)
        // The file name joins a fixed prefix, the version name and the current time as
        // yyyyMMddHHmmss. For example, version 2.1 gives the prefix, then _2.1_, then 14 digits
        // and .apk, so downloads made in different seconds get different names. A slash is
        // appended to the folder path, and the token is read at the moment of the call.
        val downloadFileRequestData = DownloadFileRequestData(
            versionInfo.downLoadPath,
            "四川地灾智防" + "_" + versionInfo.appVersionName + "_" + DateUtils.getDateNow(
                "yyyyMMddHHmmss"
            ) + ".apk",
            GetFolderPathUtils.getNewApkPath() + "/",
            SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"),
            true,
            true,
            className,
            "正在下载新版本",
            2
        )
        intent.putExtra("DownloadFileRequestData", downloadFileRequestData) //下载数据实体类

        // On Android 8.0 and later, a service started with startForegroundService must call
        // startForeground shortly after starting, or the platform stops the app with an error.
        // Earlier versions use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0及其以上版本
            mContext.startForegroundService(intent) //开启前台服务方法
        } else { //Android 8.0以下版本
            mContext.startService(intent)
        }
    }
}
