/*
 * Adds the hidden-hazard map service layer for an administrative code to the shared MapView.
 * addServerLayer takes the map from the MapView and hands it to isExistDataSource, which does its
 * work in a coroutine launched on the caller's scope, so addServerLayer returns at once and the
 * layer appears only when that coroutine finishes. Server settings are read from
 * StructureIServerInfo by adCode. A datasource already open in the application-wide workspace is
 * reused; otherwise one is opened. Either way, the same layer-adding call and map refresh follow.
 */
package com.torrerio.technicalsupportmodule.service.map

import android.content.Context
import com.torrerio.data.Rectangle2D
import com.torrerio.data.Workspace
import com.torrerio.mapping.Map
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.server.StructureIServerInfo
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.ogc.AddOgcMapService
import com.torrerio.sinfcloud.imobile.ogc.GetOgcDataSourcesServiceUtils
import com.torrerio.sinfcloud.imobile.ogc.GetOnlineMapServiceUtils
import com.torrerio.sinfcloud.imobile.ogc.OgcDatasourceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 *  隐患排查-地图服务 实现类
 */
class HiddenIdentifyIServer(
    private val mContext: Context,
    val mapView: MapView,
    private val scope: CoroutineScope
) : AppService(mContext) {
    /**
     * Application-wide workspace, shared with other code, where OGC datasources are looked up and
     * opened.
     */
    val workspace: Workspace = BaseApplication.getInstance().mWorkspace
    val addOgcMapService: AddOgcMapService = GetOnlineMapServiceUtils.getInstance().getAddOgcMapService(mContext)

    /**
     * 添加服务到地图上
     * @param rectangle2D Rectangle2D
     * @param adCode String
     */
    fun addServerLayer(rectangle2D: Rectangle2D, adCode: String) {
        val map = mapView.mapControl.map
        // 先遍历判断是否已经存在这个数据源，如果存在，则直接添加，否则调用接口添加
        isExistDataSource(map, rectangle2D, adCode)
    }

    /**
     * 判断地图中是否已经存在【隐患排查】的数据源
     * 如果存在，则直接向地图上添加数据源/或直接刷新地图
     * @param map Map
     * @param rectangle2D Rectangle2D
     * @param adCode String
     */
    private fun isExistDataSource(map: Map, rectangle2D: Rectangle2D, adCode: String) {
        val ogcDatasourceService: OgcDatasourceService =
            GetOgcDataSourcesServiceUtils.getInstance().getOgcDatasourceService(mContext)
        scope.launch {
            // A missing configuration, or one whose first value is null, ends the coroutine here
            // without touching the map.
            val getConfigByAdCode = StructureIServerInfo.readConfigByAdCode(adCode)
            // 判空 如果null 则直接return
            getConfigByAdCode?.first ?: return@launch
            // 先判断工作空间里是否已经存在要打开的数据源，无需重新打开，直接添加到地图上即可
            val datasourceByOgcMapInfo = ogcDatasourceService.getDatasourceByOgcMapInfo(
                workspace,
                StructureIServerInfo.getServerHiddenIdentify(getConfigByAdCode.first!!, adCode)
            )
            // 如果不是null 一般不是第一次添加到地图上
            if (datasourceByOgcMapInfo != null) {
                LogUtil.d("-------已经存在【${datasourceByOgcMapInfo.alias}】数据源，直接添加到地图上---------")
                // Both the reuse branch and the open branch add the layer with the same bounds and
                // arguments; only where the datasource comes from differs.
                addOgcMapService.addLayerByDatasource(mapView, workspace, datasourceByOgcMapInfo, rectangle2D, 0, 1, false)
                map.refresh()
                mapView.refresh()
                // Returning here stops a datasource that is already open from being opened a
                // second time below.
                return@launch
            }
            // 如果为null，则要新创建数据源，并将数据源添加到地图上
            val resultDataSource = ogcDatasourceService
                .getOpenDataSource(workspace, StructureIServerInfo.getServerHiddenIdentify(getConfigByAdCode.first!!, adCode))
            // If opening gives back null, no layer is added and neither map is refreshed.
            if (resultDataSource != null) {
                LogUtil.d("-------接收到协程回调【${resultDataSource.alias}】---------")
                // 如果存在数据源，则接着添加服务
                addOgcMapService.addLayerByDatasource(mapView, workspace, resultDataSource, rectangle2D, 0, 1, false)
                map.refresh()
                mapView.refresh()
            }
        }
    }

}
