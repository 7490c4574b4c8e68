/*
 * Loads a list of OGC service entries into a SuperMap MapView as layers. For each entry it reuses
 * a datasource already open in the workspace, or opens one only when the iMobile license is a
 * trial or activated. addOgcMap handles entries one at a time, and each finished coroutine starts
 * the next entry. addOgcMapSynchronize handles them all in a single synchronous loop. Both paths
 * go through addLayerByDatasource, which adds a layer and sets the visible range; at the last
 * index, setLayerLevel reorders layers, tunes map settings and may post MapLoadCompleteEvent. The
 * fields i and isPostEvent are shared by all of these calls on one instance.
 */
package com.torrerio.sinfcloud.imobile.ogc

import android.content.Context

import com.torrerio.data.Dataset
import com.torrerio.data.Datasource
import com.torrerio.data.Point2D
import com.torrerio.data.Rectangle2D
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.mapping.LayerSettingType
import com.torrerio.mapping.Map
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent
import com.torrerio.sinfcloud.imobile.license.GetLicenseStatus
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService

import dev.utils.LogPrintUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 添加ogc服务数据
 */

class AddOgcMapService(private val mContext: Context) : AppService(mContext) {
    /**
     * Index of the entry the chained load in addOgcDataSource is currently on; every chain running
     * on this instance reads and increments it.
     */
    private var i: Int = 0
    private val locationGpsOrNetWorkTableDao: LocationGpsOrNetWorkTableDao = LocationGpsOrNetWorkTableDao(mContext)
    private val mapViewByQueryService: MapViewByQueryService = MapViewByQueryService(mContext)
    /**
     * Assigned once in init; every datasource lookup and open in this class goes through it.
     */
    private var ogcDatasourceService: OgcDatasourceService
    /**
     * Overwritten by each addLayerByDatasource call and read later in setLayerLevel, so whether
     * the completion event is posted depends on the most recent add call.
     */
    private var isPostEvent = true

    init {
        ogcDatasourceService = GetOgcDataSourcesServiceUtils.getInstance().getOgcDatasourceService(mContext)
    }

    fun addOgcMap(mapView: MapView, workspace: Workspace?, rectangle2D: Rectangle2D?, ogcMapInfoList: List<ServiceSonListTable?>) {
        when(CollectionUtils.isNotEmpty(ogcMapInfoList)){
            true -> {
                // The counter must be reset here; otherwise a second load would start with the
                // last index of the previous one and stop after the first entry.
                i = 0
                addOgcDataSource(mapView, workspace, rectangle2D, ogcMapInfoList, 0)
            }
            false -> LogUtil.e("--------地图数据源为空---------")
        }
    }

    /**
     * 如果之前已打开数据源，直接使用
     * 未打开数据源根据不同证书状态执行打开操作
     */
    @Synchronized
    private fun addOgcDataSource(mapView: MapView, workspace: Workspace?, rectangle2D: Rectangle2D?, ogcMapInfoList: List<ServiceSonListTable?>, index: Int) {
        // Both workspace and the entry must be non-null, or !! throws. An already-open datasource
        // is used at once, and the next entry is handled by recursion on the same call stack.
        val datasource = ogcDatasourceService.getDatasourceByOgcMapInfo(workspace!!, ogcMapInfoList[index]!!)
        if (datasource != null) {
            LogPrintUtils.d("-----------数据源【" + datasource.alias + "】已打开，直接使用------------")
            addLayerByDatasource(mapView, workspace, datasource, rectangle2D, index, ogcMapInfoList.size, true)
            // Recursion stops after the entry at size - 1. For example, with 3 entries i goes 0,
            // 1, 2, and the call for i = 2 does not recurse.
            if (i != ogcMapInfoList.size - 1) {
                addOgcDataSource(mapView, workspace, rectangle2D, ogcMapInfoList, ++i)
            }
        } else {
            // Opening a new datasource is allowed only for a trial license, or for another license
            // type that is activated.
            val licenseStatus = GetLicenseStatus.getLicenseStatus(mContext)
            when (GetLicenseStatus.isTrailLicense(licenseStatus)) {
                true -> {
                    //试用证书
                    GlobalScope.launch(Dispatchers.Main) {
                        // This block runs on the main thread after addOgcDataSource has returned
                        // and released its lock, and the next entry starts only after this open
                        // finishes. If the open yields null, the chain ends here and later
                        // entries, including the last one that triggers setLayerLevel, are never
                        // loaded.
                        val dataSourceResult = ogcDatasourceService.getOpenDataSource(workspace, ogcMapInfoList[index]!!)
                        LogUtil.i("------接收到协程返回------->>" + dataSourceResult?.alias)
                        if (dataSourceResult != null) {
                            addLayerByDatasource(mapView, workspace, dataSourceResult, rectangle2D, index, ogcMapInfoList.size, true)
                            if (i != ogcMapInfoList.size - 1) {
                                i++
                                addOgcDataSource(mapView, workspace, rectangle2D, ogcMapInfoList, i)
                            }
                        }
                    }
                }
                else -> {
                    //试用之外证书
                    when (licenseStatus.isActivated) {
                        true -> {
                            // Same asynchronous open-then-continue sequence as the trial branch.
                            GlobalScope.launch(Dispatchers.Main) {
                                val dataSourceResult = ogcDatasourceService.getOpenDataSource(workspace, ogcMapInfoList[index]!!)
                                LogUtil.i("------接收到协程返回------->>" + dataSourceResult?.alias)
                                if (dataSourceResult != null) {
                                    addLayerByDatasource(mapView, workspace, dataSourceResult, rectangle2D, index, ogcMapInfoList.size, true)
                                    if (i != ogcMapInfoList.size - 1) {
                                        i++
                                        addOgcDataSource(mapView, workspace, rectangle2D, ogcMapInfoList, i)
                                    }
                                }
                            }
                        }
                        // An inactive license ends the chain without adding this entry or any
                        // later ones.
                        false -> ToastTintUtils.error("iMobile许可状态异常")
                    }
                }
            }
        }
    }

    /**
     * 同步依次打开各数据源并添加图层
     */
    @Synchronized
    fun addOgcMapSynchronize(mapView: MapView, workspace: Workspace?, rectangle2D: Rectangle2D?, ogcMapInfoList: List<ServiceSonListTable?>) {
        if (CollectionUtils.isNotEmpty(ogcMapInfoList)) {
            // With no scheduler, range emits 0..size-1 in order on the calling thread, so each
            // entry is opened with the blocking openDatasourceConnectionInfo before the next. A
            // null result or an inactive license skips only that entry, and the loop continues.
            Observable.range(0, ogcMapInfoList.size)
                    .subscribe {
                        val datasource = ogcDatasourceService.getDatasourceByOgcMapInfo(workspace!!, ogcMapInfoList[it]!!)
                        if (datasource != null) {
                            LogPrintUtils.d("-----------数据源【" + datasource.alias + "】已打开，直接使用------------")
                            // Passing false means this path never posts MapLoadCompleteEvent.
                            addLayerByDatasource(mapView, workspace, datasource, rectangle2D, it, ogcMapInfoList.size, false)
                        } else {
                            val licenseStatus = GetLicenseStatus.getLicenseStatus(mContext)
                            if (GetLicenseStatus.isTrailLicense(licenseStatus)) {
                                //试用证书
                                val dataSourceResult = ogcDatasourceService.openDatasourceConnectionInfo(workspace, ogcMapInfoList[it]!!)
                                if (dataSourceResult != null) {
                                    addLayerByDatasource(mapView, workspace, dataSourceResult, rectangle2D, it, ogcMapInfoList.size, false)
                                }
                            } else {
                                //试用之外证书
                                if (licenseStatus.isActivated) {
                                    val dataSourceResult = ogcDatasourceService.openDatasourceConnectionInfo(workspace, ogcMapInfoList[it]!!)
                                    if (dataSourceResult != null) {
                                        addLayerByDatasource(mapView, workspace, dataSourceResult, rectangle2D, it, ogcMapInfoList.size, false)
                                    }
                                } else {
                                    ToastTintUtils.error("iMobile许可状态异常")
                                }
                            }
                        }
                    }
        }
    }

    /**
     * Binds the map to the workspace and adds a layer only when the datasource holds exactly one
     * dataset. Zero or several datasets add nothing, and if that happens at the last index,
     * setLayerLevel is not reached.
     */
    @Synchronized
    fun addLayerByDatasource(mapView: MapView, workspace: Workspace?, datasource: Datasource, rectangle2D: Rectangle2D?, index: Int, count: Int, isPostEvent: Boolean) {
        this.isPostEvent = isPostEvent
        val map = mapView.mapControl.map
        map.workspace = workspace
        val datasets = datasource.datasets
        if (datasets != null && datasets.count > 0) {
            if (datasets.count == 1) {
                val dataset = datasets[0]
                addDataSetByLayer(dataset, map, mapView, rectangle2D, index, count)
            }
        }
    }

    private fun addDataSetByLayer(dataset: Dataset, map: Map, mapView: MapView, rectangle2D: Rectangle2D?, index: Int, count: Int) {
        // A dataset that fails the coordinate check is not added, and a toast names it instead.
        if (OgcCoordinateUtils.getCoordinateByDataSet(dataset)) {//获取数据集坐标系，当前坐标系是否与默认坐标系一致
            val layer = map.layers.add(dataset, true)
            when (layer != null) {
                true -> {
                    LogUtil.i("------图层添加成功----->" + layer.name)

                    // The layer settings are read only to log their type. The try/catch keeps a
                    // failure here from skipping the view-range and ordering steps below.
                    try {
                        val additionalSetting = layer.additionalSetting
                        when (additionalSetting.type) {
                            LayerSettingType.GRID -> LogUtil.e("----Grid图层设置----")
                            LayerSettingType.IMAGE -> LogUtil.e("----Image图层设置----")
                            LayerSettingType.VECTOR -> LogUtil.e("----Vector图层设置----")
                            else -> LogUtil.e("---其他图层设置----")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // If a rectangle was saved under this key, the view is set to that saved
                    // rectangle. Otherwise the passed rectangle2D is used, and failing that, the
                    // stored location.
                    val rectangle2DShow: Rectangle2D? = mapViewByQueryService.getOnPauseSaveByRectangle2D("VIEWABLE_RANGE_BUSINESS")
                    when (rectangle2DShow != null) {
                        true -> {
                            setOgcLayerBounds(null, rectangle2DShow, mapView, map)
                        }
                        false -> {
                            when (rectangle2D != null) {
                                true -> //如果图层有指定显示范围，使用指定范围
                                    setOgcLayerBounds(rectangle2D, null, mapView, map)
                                false -> //如果图层没有指定显示范围，按定位点设置地图级别
                                    setOgcLayerBounds(null, null, mapView, map)
                            }
                        }
                    }

                    // Reordering runs only when the entry at the last index is added, e.g. index 2
                    // when count is 3.
                    when (index == count - 1) {
                        true -> {
                            //图层全部添加成功后，调整图层顺序
                            LogUtil.i("---图层全部添加成功---")
                            setLayerLevel(map, mapView)
                        }
                        // Kotlin 1.7+ wants a when on a Boolean complete; false does nothing.
                        false -> {}
                    }
                }
                false -> {}
            }
        } else {
            val name = dataset.name
            ToastTintUtils.error("当前图层【" + name + "】坐标系与默认坐标系不一致")
        }
    }

    /**
     * 设置图层的显示范围，中心点
     */
    private fun setOgcLayerBounds(rectangle2D: Rectangle2D?, business: Rectangle2D?, mapView: MapView, map: Map) {
        // Precedence is business, then rectangle2D, then the stored location. Only the first two
        // branches call map.refresh and mapView.refresh here.
        when {
            business != null -> {
                map.viewBounds = business
                map.refresh()
                mapView.refresh()
            }
            rectangle2D != null -> {
                map.viewBounds = rectangle2D
                // The first row of the location table, if present, adds a callout at that point,
                // while the view range still comes from rectangle2D.
                val tableFirst = locationGpsOrNetWorkTableDao.locationGpsOrNetWorkTableFirst
                if (ObjectUtils.isNotEmpty(tableFirst)) {
                    val point2D = Point2D(tableFirst.longitude, tableFirst.latitude)
                    mapViewByQueryService.addCallOutByLocation(mapView, point2D)
                }
                map.refresh()
                mapView.refresh()
            }
            else -> {
                // Without any range, the map level is set around the stored location; if the table
                // is empty, the view is left unchanged.
                val tableFirst = locationGpsOrNetWorkTableDao.locationGpsOrNetWorkTableFirst
                if (ObjectUtils.isNotEmpty(tableFirst)) {
                    val point2D = Point2D(tableFirst.longitude, tableFirst.latitude)
                    mapViewByQueryService.localMapOperatingService.setMapLevel(mapView, point2D)
                    mapViewByQueryService.addCallOutByLocation(mapView, point2D)
                }
            }
        }
    }

    /**
     * Adds every dataset of the datasource that passes the coordinate check, using the given
     * serviceType. Unlike addLayerByDatasource, it sets no view range, does no reordering and
     * posts no event. The loop variable i is local and leaves the field i untouched.
     */
    fun addOgcByDataSource(mapView: MapView, workspace: Workspace?, datasource: Datasource, serviceType: Int) {
        val datasets = datasource.datasets
        val map = mapView.mapControl.map
        val layers = map.layers
        map.workspace = workspace
        val count = datasets.count
        if (count > 0) {
            for (i in 0 until count) {
                if (OgcCoordinateUtils.getCoordinateByDataSet(datasets[i])) {//获取数据集坐标系，当前坐标系是否与默认坐标系一致
                    DataSourceUtils.addLayerByDataSet(datasets[i], layers, serviceType)
                } else {
                  LogUtil.e("-------图层与默认坐标不一致------>" + datasets[i].name)
                }
            }
        }
    }

    /**
     * Logs every layer name, moves one named layer to the top if it exists, then enables visible
     * scales and sets the map download thread count to 10.
     */
    private fun setLayerLevel(map: Map, mapView: MapView) {
        val layers = map.layers
        Observable.range(0, layers.count)
                .subscribe{
                    LogUtil.i("--图层名称-->>" + layers.get(it).name)
                }
        LogUtil.e("--------------------------------------")
        LogUtil.e("------------开始图层顺序调整-------------")
        LogUtil.e("--------------------------------------")
        // Only a layer with exactly this name is moved; if it is absent, layers keep the order
        // they were added in.
        when (layers.contains("试点风险区@SDFXQ#1")) {
            true -> {
                val layerIndex = layers.indexOf("试点风险区@SDFXQ#1")
                layers.moveToTop(layerIndex)
                map.refresh()
                mapView.refresh()
            }
            false -> {
                LogUtil.i("------不存在指定图层-----")
            }
        }

        map.isVisibleScalesEnabled = true
        map.mapDownLoadThreadNum = 10

        //所有图层添加成功后，发送地图加载完成通知
        if (isPostEvent)
            // Posted only when the latest addLayerByDatasource call passed true, as addOgcMap's
            // chain does; addOgcMapSynchronize passes false.
            EventBusUtils.post(MapLoadCompleteEvent(true))
    }
}
