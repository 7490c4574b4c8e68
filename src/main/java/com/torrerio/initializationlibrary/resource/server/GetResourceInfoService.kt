/*
 * Fetches resource version rows and keeps only those of one resource type, then reports them
 * through GetResourceInfoCallBack. When online, ResourceVersionDataBaseService queries the server
 * and calls back into getResourceResult. When offline, rows are read from the local table instead.
 * Both paths end in filterResourceData, while failures report null.
 */
package com.torrerio.initializationlibrary.resource.server

import android.content.Context
import com.torrerio.databaselibrary.table.ResourceVersionTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import dev.utils.common.CollectionUtils
import io.reactivex.rxjava3.core.Observable

/**
 * 描述：资源信息获取，资源过滤，资源过滤返回结果
 */
class GetResourceInfoService(
    mContext: Context, resourceType: ResourceFileType,
    getResourceInfoCallBack: GetResourceInfoCallBack
) : AppService(mContext),
    ResourceResultCallBack {

    private val mContext: Context = mContext

    private val resourceVersionDataBaseService: ResourceVersionDataBaseService

    private val resourceType: ResourceFileType

    private val getResourceInfoCallBack: GetResourceInfoCallBack

    init {
        this.resourceType = resourceType
        this.getResourceInfoCallBack = getResourceInfoCallBack
        // Passing this as the result callback is what routes server responses back into
        // getResourceResult.
        this.resourceVersionDataBaseService = ResourceVersionDataBaseService(mContext, this)
    }

    /**
     * A null or empty server result is treated as failure, and the caller receives null rather
     * than an empty list.
     */
    override fun getResourceResult(resourceVersionTableList: List<ResourceVersionTable>?) {
        if (CollectionUtils.isNotEmpty(resourceVersionTableList)) {
            filterResourceData(resourceVersionTableList!!)
        } else {
            LogUtil.e("--------资源获取失败--------")
            getResourceInfoCallBack.getResourceInfoFilterResult(null)
        }
    }

    /**
     * 匹配数据返回链表
     *
     * @param resourceName 有网络时从服务端获取，无网络时读取本地已保存的数据
     */
    fun getResourceData(resourceName: String) {
        // When connected, results arrive asynchronously via getResourceResult instead of being
        // returned here.
        if (NetworkUtil.isConnected(mContext)) {
            resourceVersionDataBaseService.getResourceByServer(resourceName)
        } else {
            // The offline fallback is used only if the local table has at least one row; otherwise
            // the caller gets null.
            if (resourceVersionDataBaseService.resourceVersionTableDao.count > 0) {
                val resourceVersionTableList: List<ResourceVersionTable> =
                    resourceVersionDataBaseService.resourceVersionTableDao.selectAll()
                filterResourceData(resourceVersionTableList)
            } else {
                LogUtil.e("--------网络连接异常，请检查您的网络--------")
                getResourceInfoCallBack.getResourceInfoFilterResult(null)
            }
        }
    }

    /**
     * 资源数据类型过滤，然后返回结果
     *
     * @param resourceVersionTableList 资源版本链表
     */
    private fun filterResourceData(resourceVersionTableList: List<ResourceVersionTable>) {
        val filterDataList = ArrayList<ResourceVersionTable>()
        // A row is kept only when its resourceTypeName equals resourceType.name exactly. For
        // example, from rows typed A, B and A with resourceType A, two rows remain. With no
        // scheduler, fromIterable runs synchronously, so the list is complete before the callback
        // below. A result with no matches is an empty list, not null.
        Observable.fromIterable(resourceVersionTableList)
            .filter { resourceVersionTable: ResourceVersionTable ->
                resourceVersionTable.resourceTypeName == resourceType.name
            }
            .subscribe { resourceVersionTable: ResourceVersionTable ->
                filterDataList.add(
                    resourceVersionTable
                )
            }
        getResourceInfoCallBack.getResourceInfoFilterResult(filterDataList)
    }
}
