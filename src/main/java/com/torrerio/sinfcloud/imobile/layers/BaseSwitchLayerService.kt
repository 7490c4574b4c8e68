/*
 * Shows a chosen set of base-map services on a MapView. It first hides every layer named in the
 * caller's list. Then, for each selected service, it makes the service's datasets visible, or adds
 * them as new layers pushed to the bottom. A service with no data source in the workspace is
 * opened as an open-platform data source and added through AddOgcMapService instead. getLayerNames
 * builds names in the same "dataset@alias" form that switchOnlineLayer compares against the map's
 * layers. After switching, the layer list is logged, the saved business view range is restored and
 * the map is redrawn.
 */
package com.torrerio.sinfcloud.imobile.layers

import android.content.Context

import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.entity.SwitchLayerInfo
import com.torrerio.sinfcloud.imobile.ogc.AddOgcMapService
import com.torrerio.sinfcloud.imobile.ogc.GetOgcDataSourcesServiceUtils
import com.torrerio.sinfcloud.imobile.ogc.GetOnlineMapServiceUtils
import com.torrerio.sinfcloud.imobile.ogc.OgcDatasourceService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService

import dev.utils.LogPrintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

/**
 * 底图动态加载
 * 包 名: com.torrerio.sinfcloud.imobile.layers
 */
class BaseSwitchLayerService(private val mContext: Context, private val workspace: Workspace) :
    AppService(mContext) {
    //开放平台数据源服务
    private val ogcDataSourceService: OgcDatasourceService
    /**
     * Used only for services whose alias has no matching data source in the workspace.
     */
    private val addOgcMapService: AddOgcMapService

    //根据查询到的业务图层配置结果定位
    private val mapViewByQueryService: MapViewByQueryService

    init {
        ogcDataSourceService =
            GetOgcDataSourcesServiceUtils.getInstance().getOgcDatasourceService(mContext)
        addOgcMapService = GetOnlineMapServiceUtils.getInstance().getAddOgcMapService(mContext)
        mapViewByQueryService = MapViewByQueryService(mContext)
    }

    /**
     * 获取工作空间中 layerName 名称的图层集合
     *
     * @param serviceList
     */
    public fun getLayerNames(serviceList: List<ServiceSonListTable>): List<String> {
        val layerNames = ArrayList<String>()
        for (service in serviceList) {
            // Looks the data source up by the service alias; a service whose alias is not in the
            // workspace adds no names.
            val dataSource = workspace.datasources[service.serviceAliasName]
            if (ObjectUtils.isNotEmpty(dataSource)) {
                val dataSets = dataSource.datasets
                for (i in 0 until dataSets.count) {
                    // Dataset Roads in alias Base gives "Roads@Base", the form the map's layers
                    // are checked against with contains.
                    val layerName = dataSets[i].name + "@" + service.serviceAliasName
                    layerNames.add(layerName)
                }
            }
        }
        return layerNames
    }

    /**
     * 切换图层
     *
     * @param layerNames      当前图层名称集合
     * @param serviceInfoList  当前图层主要信息
     * @param mapView
     */
    public fun switchOnlineLayer(
        layerNames: List<String>,
        serviceInfoList: List<ServiceSonListTable>,
        mapView: MapView
    ) {
        val mapLayers: MutableList<SwitchLayerInfo> = ArrayList<SwitchLayerInfo>()

        // If either list is empty nothing happens, not even a refresh or view restore.
        if (CollectionUtils.isNotEmpty(layerNames) && CollectionUtils.isNotEmpty(serviceInfoList)) {
            val layers = mapView.mapControl.map.layers
            //先全部隐藏
            for (layerName in layerNames) {
                // The contains check skips names of layers that were never added to this map.
                if (layers.contains(layerName)) {
                    layers[layerName].isVisible = false
                }
            }
            //加载当前底图
            for (serverInfo in serviceInfoList.sortedByDescending { it.serviceIndex }) {
                // Services run from the highest serviceIndex down, and each new layer is moved to
                // the bottom. With indexes 2 and 1, the layers of 2 are placed first and those of
                // 1 then go beneath them.
                val dataSource = workspace.datasources[serverInfo.serviceAliasName]
                if (ObjectUtils.isNotEmpty(dataSource)) {
                    val dataSets = dataSource.datasets
                    for (i in 0 until dataSets.count) {
                        val layerName = dataSets[i].name + "@" + serverInfo.serviceAliasName
                        if (layers.contains(layerName)) {
                            // An existing layer is only made visible again and keeps its current
                            // position.
                            layers[layerName].isVisible = true
                        } else {
                            val layer = layers.add(dataSets[i], true)
                            //获取当前图层的索引
                            val index = layers.indexOf(layer.getName())
                            // The new layer's position is found again by its name so that it can
                            // be moved to the bottom.
                            val moveToBottom = layers.moveToBottom(index)
                            if (moveToBottom) {
                                LogUtil.i("---图层移动成功----")
                            }
                        }
                    }
                } else {
                    //工作空间中没有该数据源时，按开放平台数据源打开
                    val openDataSourceConnectionInfo = ogcDataSourceService.openDatasourceConnectionInfo(workspace, serverInfo)
                    // When no connection can be opened, the service is skipped without any log or
                    // callback.
                    if (openDataSourceConnectionInfo != null) {
                        addOgcMapService.addOgcByDataSource(
                            mapView,
                            workspace,
                            openDataSourceConnectionInfo,
                            serverInfo.serviceUseFact.toInt()
                        )
                    }
                }
            }
            // Records the position, name and visibility of every map layer after the switch,
            // logged as JSON for checking the final order.
            for (i in 0 until mapView.mapControl.map.layers.count) {
                val name: String = mapView.mapControl.map.layers[i].name
                val visible: Boolean = mapView.mapControl.map.layers[i].isVisible
                mapLayers.add(SwitchLayerInfo(i, name, visible))
            }
            LogPrintUtils.jsonTag("底图切换", GsonUtils.beanToString(mapLayers))
            // Restores the range saved under "VIEWABLE_RANGE_BUSINESS", so switching base maps
            // does not move the view away from it.
            val rectangle2D = mapViewByQueryService.getOnPauseSaveByRectangle2D("VIEWABLE_RANGE_BUSINESS")
            mapViewByQueryService.setRectangle2D(rectangle2D, mapView)
            //保持刷新,使得切换顺序生效
            mapView.mapControl.map.refresh()
            // Both the map and the view are refreshed so the new visibility and order are drawn.
            mapView.refresh()
        }
    }
}
