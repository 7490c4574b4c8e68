/*
 * Resolves a trial license file for one resource type and reports it through a single result
 * callback. A request first checks the local version table, then either asks the server for the
 * newest version record or, when offline, falls back to the stored row. The server reply arrives
 * in getResourceServerResult. It reuses the stored file when the version codes match and the file
 * is present and non-empty, and otherwise passes the record to the downloader, whose result is
 * forwarded unchanged. The callback and the stored row are held in fields, so a new request
 * replaces those of a request still waiting for a reply.
 */
package com.torrerio.initializationlibrary.license

import android.content.Context

import com.torrerio.databaselibrary.dao.ResourceVersionTableDao
import com.torrerio.databaselibrary.table.ResourceVersionTable
import com.torrerio.initializationlibrary.entity.response.ResourceData
import com.torrerio.initializationlibrary.resource.server.GetResourceServerCallBack
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.FileUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils

/**
 * <pre>
 *     desc  : 获取试用版许可
 * </pre>
 */
class GetTryOutLicense constructor(private val mContext: Context) : AppService(mContext),
    GetResourceServerCallBack, DownloadTryOutLicense.DownloadLicenseFileCallBack {
    private var resourceVersionTableDao: ResourceVersionTableDao =
        ResourceVersionTableDao(mContext) //数据库表的使用对象
    private var getTryOutLicenseServer = GetTryOutLicenseServer(mContext)
    /**
     * The downloader is given the same DAO instance that this class uses for its lookups.
     */
    private var downloadTryOutLicense = DownloadTryOutLicense(mContext, resourceVersionTableDao)
    /**
     * Set at the start of every request and read later by both the server callback and the
     * download callback; it stays null until the first request.
     */
    private var getTryOutLicenseResultCallBack: GetTryOutLicenseResultCallBack? = null
    /**
     * The local row for the requested type, looked up only when the table has rows; its version
     * code and path are compared with the server record later.
     */
    private var resourceVersionTable: ResourceVersionTable? = null

    /**
     * 获取License文件
     */
    fun getTryOutLicense(
        resourceType: String,
        getTryOutLicenseResultCallBack: GetTryOutLicenseResultCallBack
    ) {
        this.getTryOutLicenseResultCallBack = getTryOutLicenseResultCallBack
        // With an empty table there is no local row to fall back on, so the server is queried
        // whether or not the device is connected.
        if (resourceVersionTableDao.count > 0) {
            //查询是否存在指定资源类型的数据
            resourceVersionTable =
                resourceVersionTableDao.getResourceVersionTableByType(resourceType)

            if (NetworkUtil.isConnected(mContext)) {
                //在线：获取指定类型的版本信息,下载文件
                getTryOutLicenseServer.getResourceType(resourceType, this)
            } else {
                //离线：如果返回对象不为空，返回对象；如果返回对象为空，提示许可文件获取失败
                if (ObjectUtils.isNotEmpty(resourceVersionTable)) {
                    getTryOutLicenseResultCallBack.getTryOutLicenseResult(resourceVersionTable)
                } else {
                    ToastTintUtils.error("网络异常，许可文件获取失败")
                    getTryOutLicenseResultCallBack.getTryOutLicenseResult(null)
                }
            }
        } else {
            getTryOutLicenseServer.getResourceType(resourceType, this)
        }
    }

    // 获取资源名称返回
    override fun getResourceServerResult(resourceDataMap: MutableMap<String, ResourceData>?) {
        if (MapUtils.isNotEmpty(resourceDataMap)) {
            // The server query asks for a single row, so exactly one entry is expected; any other
            // count is reported as null.
            if (MapUtils.isLength(resourceDataMap, 1)) {
                if (ObjectUtils.isNotEmpty(resourceVersionTable)) {
                    for ((_, resourceData) in resourceDataMap!!) {
                        // Example: a server code of 5, a stored code of 5 and a file of nonzero
                        // length at localPath return the stored row with no download. A server
                        // code of 6, or a missing or zero-length file, starts a new download.
                        if (resourceData.resourceVersionCode == resourceVersionTable?.resourceVersionCode &&
                            FileUtils.isFileExists(resourceVersionTable?.localPath) &&
                            FileUtils.getFileLength(resourceVersionTable?.localPath) > 0
                        ) {
                            getTryOutLicenseResultCallBack?.getTryOutLicenseResult(
                                resourceVersionTable
                            )
                        } else {
                            downloadTryOutLicense.downloadWord(resourceData, this)
                        }
                    }
                } else {
                    // With no local row for this type, the server record is always downloaded.
                    for ((_, resourceData) in resourceDataMap!!) {
                        downloadTryOutLicense.downloadWord(resourceData, this)
                    }
                }
            } else {
                ToastTintUtils.error("许可数据结果异常")
                getTryOutLicenseResultCallBack?.getTryOutLicenseResult(null)
            }
        }
    }

    // 获取License文件返回
    override fun downloadLicenseFileResult(resourceVersionTable: ResourceVersionTable?) {
        // The download result, which may be null, goes straight to the caller's callback.
        getTryOutLicenseResultCallBack?.getTryOutLicenseResult(resourceVersionTable)
    }
}
