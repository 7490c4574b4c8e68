/*
 * Opens the spatial data sources that the logged-in user's map needs, inside the application's
 * shared Workspace, as a background WorkManager task. doWork first opens the data sources for the
 * current topic's services from getOpenServerDataList. It then opens the user's own map service
 * held by StructureIServerInfo and, for division levels 1 and 2, a service looked up by the user's
 * division code. Every one of these goes through openDatasourceConnectionInfo, which builds a
 * connection and hands it to the workspace. A single flag records whether the opens made directly
 * in doWork all succeeded, and that flag decides the result.
 */
package com.torrerio.sinfcloud.basecomponent.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.torrerio.data.Datasource
import com.torrerio.data.DatasourceConnectionInfo
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.dao.ServiceLayerTableDao
import com.torrerio.databaselibrary.dao.ServiceSonListTableDao
import com.torrerio.databaselibrary.dao.SpecialTopicTableDao
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.sinfcloud.basecomponent.server.StructureIServerInfo
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.AppGlobals
import com.torrerio.sinfcloud.imobile.ogc.DataSourceUtils

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * desc : 空间数据源打开
 */
class WorkspaceWork constructor(private val mContext: Context, private val workerParameters: WorkerParameters) : Worker(mContext, workerParameters) {

    /**
     * Background scope that owns the division-service lookups; onStopped cancels it, so lookups
     * still running are dropped.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val specialTopicTableDao: SpecialTopicTableDao = SpecialTopicTableDao(mContext)
    private val serviceLayerTableDao: ServiceLayerTableDao = ServiceLayerTableDao(mContext)

    private val serviceSonListTableDao = ServiceSonListTableDao(AppGlobals.get())

    /**
     * Read once when the worker is constructed; if the application has no workspace yet, doWork
     * fails without touching any table.
     */
    private val workspace: Workspace? = BaseApplication.getInstance().mWorkspace

    /**
     * Returns failure when there is no workspace, and success without opening anything when
     * countUserInfo is false. Otherwise it returns success only if every open made directly in
     * this method returned a data source.
     */
    override fun doWork(): Result {
        if (workspace != null) {
            //登录用户地图服务打开工作空间
            if (serviceSonListTableDao.countUserInfo) {
                //所有数据源是否都打开成功
                var openDatasourceNumber = true

                // Null or empty means no topic or no matching service layer was found, so the
                // topic step is skipped and the flag stays unchanged.
                val openServerDataList = getOpenServerDataList()
                //打开专题的地图服务数据源
                if (CollectionUtils.isNotEmpty(openServerDataList)) {
                    openServerDataList?.forEach {
                        val datasource = openDatasourceConnectionInfo(workspace, it)
                        if (datasource == null) {
                            openDatasourceNumber = false
                        }
                    }
                }

                //打开我的地图数据源
                val serviceSonListTable = StructureIServerInfo.getServiceSonListTable()
                // Opened even when a topic service failed, so one failure does not stop the
                // remaining opens.
                val datasourceSonList = openDatasourceConnectionInfo(workspace, serviceSonListTable)
                if (datasourceSonList == null) {
                    openDatasourceNumber = false
                }

                //获取用户所在区划详细信息
                val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)

                if (userDivisions != null) {
                    // Maps the division's level to a number; only 1 and 2 trigger a lookup, and
                    // both branches run the same code.
                    val divisionLevel = UserDivisionsUtils.getInstance().getDivisionLevel(userDivisions.level)
                    when (divisionLevel) {
                        1 -> {
                            //按区划编码查询地图服务并打开
                            scope.launch {
                                // readConfigByAdCode is called inside the coroutine; a null pair
                                // or a null first element means no service is configured for that
                                // code, and nothing is opened.
                                val readConfigByAdCode = StructureIServerInfo.readConfigByAdCode(userDivisions.adcode)
                                if (readConfigByAdCode?.first != null) {
                                    val serverData = StructureIServerInfo.getServerHiddenIdentify(
                                            readConfigByAdCode.first!!, readConfigByAdCode.second
                                    )
                                    val datasourceIdentify = openDatasourceConnectionInfo(workspace, serverData)
                                    if (datasourceIdentify == null) {
                                        openDatasourceNumber = false
                                    }
                                }
                            }
                        }
                        2 -> {
                            //按区划编码查询地图服务并打开
                            scope.launch {
                                val readConfigByAdCode = StructureIServerInfo.readConfigByAdCode(userDivisions.adcode)
                                if (readConfigByAdCode?.first != null) {
                                    val serverData = StructureIServerInfo.getServerHiddenIdentify(
                                            readConfigByAdCode.first!!, readConfigByAdCode.second
                                    )
                                    val datasourceIdentify = openDatasourceConnectionInfo(workspace, serverData)
                                    if (datasourceIdentify == null) {
                                        openDatasourceNumber = false
                                    }
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }

                // A null result from any topic service or from the user's own map service turns
                // this into failure.
                return if (openDatasourceNumber) Result.success() else Result.failure()
            }
            return Result.success()
        }
        return Result.failure()
    }

    /**
     * 停止时取消协程
     */
    override fun onStopped() {
        super.onStopped()
        scope.cancel()
    }

    /**
     * 获取打开地图服务列表
     */
    private fun getOpenServerDataList(): List<ServiceSonListTable>? {
        // Stays null unless a topic id is found and that topic has at least one service layer.
        var openServerData: List<ServiceSonListTable>? = null
        val specialTopicTable = specialTopicTableDao.selectSpecialTopicTable
        var jectId: Long? = null
        if (ObjectUtils.isNotEmpty(specialTopicTable)) {
            // The default topic wins; otherwise the first topic in the user's list is used, and
            // with no topics at all jectId stays null.
            jectId = specialTopicTable.specialTopicId
        } else {
            //如果没默认专题制作工程，取当前用户的第一项专题
            val specialTopicTableList = specialTopicTableDao.specialTopicTableList
            if (CollectionUtils.isNotEmpty(specialTopicTableList)) {
                val specialTopicTable1 = specialTopicTableList[0]
                jectId = specialTopicTable1.specialTopicId
            }
        }
        if (jectId != null) {
            // Only the first layer returned for this topic id with the argument 1 is used; its
            // serviceId, together with the topic id, selects the service rows to open.
            val selectBusiness = serviceLayerTableDao.getServiceLayers(jectId.toString(), 1)
            if (CollectionUtils.isNotEmpty(selectBusiness)) {
                val serviceId = selectBusiness[0].serviceId
                openServerData = serviceSonListTableDao.getServiceSonListTableList(serviceId, jectId)
            }
        }
        return openServerData
    }


    /**
     * 打开服务数据源
     */
    internal fun openDatasourceConnectionInfo(workspace: Workspace, serviceSonListTable: ServiceSonListTable): Datasource? {
        //服务数据打开数据源
        val datasourceConnectionInfo = DatasourceConnectionInfo()
        // The engine type comes from the row itself, so rows of different service kinds open with
        // different engines.
        val engineType = DataSourceUtils.getEngineType(serviceSonListTable)
        datasourceConnectionInfo.engineType = engineType
        // Alias and server are set only when non-empty; otherwise DatasourceConnectionInfo keeps
        // its own defaults.
        if (StringUtils.isNotEmpty(serviceSonListTable.serviceAliasName)) {
            datasourceConnectionInfo.alias = serviceSonListTable.serviceAliasName
        }
        if (StringUtils.isNotEmpty(serviceSonListTable.serviceUrl)) {
            datasourceConnectionInfo.server = serviceSonListTable.serviceUrl
        }
        // The service type is used as the driver only when DataSourceUtils reports that this row
        // needs a driver and the type is non-empty.
        if (DataSourceUtils.getIsExistDriver(serviceSonListTable)) {
            if (StringUtils.isNotEmpty(serviceSonListTable.serviceType)) {
                datasourceConnectionInfo.driver = serviceSonListTable.serviceType
            }
        }
        // A null result means the workspace could not open the source. The server address is
        // logged so the failing service can be identified, and callers treat null as a failed
        // open.
        val datasource = workspace.datasources.open(datasourceConnectionInfo)
        if (datasource != null) {
            LogUtil.i("----打开数据源成功----->>" + datasource.alias)
        } else {
            LogUtil.e("----数据源打开失败---")
            LogUtil.e("---地图服务---->" + datasourceConnectionInfo.server)
        }
        return datasource
    }

}
