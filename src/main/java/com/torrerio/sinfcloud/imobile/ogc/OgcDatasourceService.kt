/*
 * Opens datasources in a Workspace from a ServiceSonListTable record, either blocking the caller
 * or on a new thread behind a suspend function. It also finds an already opened datasource by the
 * record's alias and reads the projection of a datasource's first dataset. Both open paths fill
 * the connection info the same way, taking the engine type and the driver rule from
 * DataSourceUtils. The alias set at open time is the key that getDatasourceByOgcMapInfo looks up
 * later.
 */
package com.torrerio.sinfcloud.imobile.ogc

import android.content.Context

import com.torrerio.data.Datasource
import com.torrerio.data.DatasourceConnectionInfo
import com.torrerio.data.PrjCoordSys
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * @Description 对OGC数据源的操作
 */
class OgcDatasourceService(mContext: Context) : AppService(mContext) {
    private val mContext: Context = mContext

    /**
     * 根据workspace和ServiceSonListTable对象打开数据源连接
     */
    fun openDatasourceConnectionInfo(workspace: Workspace, serviceSonListTable: ServiceSonListTable): Datasource? {
        //配置数据源连接信息
        val datasourceConnectionInfo = DatasourceConnectionInfo()
        //设置engineType
        datasourceConnectionInfo.engineType = DataSourceUtils.getEngineType(serviceSonListTable)
        //支持对server指定别名
        if (StringUtils.isNotEmpty(serviceSonListTable.serviceAliasName)) {
            // The alias is set only when it is non-empty, and it is the name used later to find
            // this datasource in the workspace.
            datasourceConnectionInfo.alias = serviceSonListTable.serviceAliasName
        }
        //服务地址
        if (StringUtils.isNotEmpty(serviceSonListTable.serviceUrl)) {
            datasourceConnectionInfo.server = serviceSonListTable.serviceUrl
        }
        //除Rest外的服务需要设置驱动
        if (DataSourceUtils.getIsExistDriver(serviceSonListTable)) {
            if (StringUtils.isNotEmpty(serviceSonListTable.serviceType)) {
                // The driver is the raw serviceType string, such as "WMS". Rest records never get
                // one, and an empty type leaves it unset.
                datasourceConnectionInfo.driver = serviceSonListTable.serviceType
            }
        }
        LogUtil.i("开始打开数据源")
        //打开数据源
        val datasource = workspace.datasources.open(datasourceConnectionInfo)
        // A failed open is logged with the server address and returned as null rather than thrown.
        if (null != datasource) {
            LogUtil.i("----打开数据源成功-----")
        } else {
            LogUtil.e("----数据源打开失败---")
            LogUtil.e("---地图服务---->" + datasourceConnectionInfo.server)
        }
        return datasource
    }

    /**
     * 协程版本
     * 根据workspace和ServiceSonListTable对象打开数据源连接
     */
    suspend fun getOpenDataSource(workspace: Workspace, serviceSonListTable: ServiceSonListTable): Datasource? {
        // The blocking open runs on a new plain Thread, so the calling coroutine is suspended
        // instead of its thread being blocked. The continuation is resumed with the datasource or
        // with null.
        return suspendCancellableCoroutine { continuation ->
            Thread(Runnable {
                //配置数据源连接信息
                val datasourceConnectionInfo = DatasourceConnectionInfo()
                //设置engineType
                datasourceConnectionInfo.engineType = DataSourceUtils.getEngineType(serviceSonListTable)
                //支持对server指定别名
                if (StringUtils.isNotEmpty(serviceSonListTable.serviceAliasName)) {
                    datasourceConnectionInfo.alias = serviceSonListTable.serviceAliasName
                }
                //服务地址
                if (StringUtils.isNotEmpty(serviceSonListTable.serviceUrl)) {
                    datasourceConnectionInfo.server = serviceSonListTable.serviceUrl
                }
                //除Rest外的服务需要设置驱动
                if (DataSourceUtils.getIsExistDriver(serviceSonListTable)) {
                    if (StringUtils.isNotEmpty(serviceSonListTable.serviceType)) {
                        datasourceConnectionInfo.driver = serviceSonListTable.serviceType
                    }
                }
                LogUtil.i("开始打开数据源")
                //打开数据源
                val datasource = workspace.datasources.open(datasourceConnectionInfo)
                if (null != datasource) {
                    LogUtil.i("----打开数据源成功-----")
                    continuation.resume(datasource)
                } else {
                    LogUtil.e("----数据源打开失败---")
                    LogUtil.e("---地图服务---->" + datasourceConnectionInfo.server)
                    // Failure resumes with null, so callers must check the result.
                    continuation.resume(null)
                }
            }).start()
        }
    }

    fun getDatasourceByOgcMapInfo(workspace: Workspace, serviceSonListTable: ServiceSonListTable): Datasource? {
        // Returns null, with a log entry, when the record is empty, when its alias is empty, or
        // when no datasource has that alias.
        return if (ObjectUtils.isNotEmpty(serviceSonListTable)) {
            if (StringUtils.isNotEmpty(serviceSonListTable.serviceAliasName)) {
                val datasource = workspace.datasources[serviceSonListTable.serviceAliasName]
                if (null != datasource) {
                    LogUtil.i("------存在指定数据源-----")
                    datasource
                } else {
                    LogUtil.e("------不存在指定数据源-----")
                    null
                }
            } else {
                LogUtil.i("-----数据对象别名为空----")
                null
            }
        } else {
            LogUtil.e("-----数据对象为空-----")
            null
        }
    }

    //取数据源中第一个数据集的投影坐标系
    fun getDatasourceByPrjCoordSys(datasource: Datasource): PrjCoordSys? {
        val datasets = datasource.datasets
        // Only the first dataset is read, and a null or empty collection gives null.
        if (datasets != null && datasets.count > 0) {
            val dataset = datasets[0]
            return dataset.prjCoordSys
        }
        return null
    }


}
