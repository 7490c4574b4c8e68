/*
 * Drives an offline map of administrative divisions and hazard layers on a MapView, using the
 * application's shared Workspace. The opening methods attach that workspace to the map, either
 * open a named workspace map or add a dataset as a layer, toggle layers by name through
 * isVisibleLayer, and then set the view bounds. queryDivisionId and getPairInfo look up a
 * division's SmID, bounds and geometry by adcode in the level datasets of datasource "yhd聚合", and
 * the filter, statistics and risk-zone methods use those bounds to frame the view. searchPoint
 * picks a query level from the current map scale, hit-tests the tapped point and publishes the
 * record's fields, either as a PolymerizationEvent or through a GetOfflineQuerySearchResult
 * callback. Most methods dereference workspace with !!, so the application workspace must exist
 * before they are called.
 */
package com.torrerio.earlywarningmodule.service

import android.annotation.SuppressLint
import android.content.Context
import com.torrerio.data.CursorType
import com.torrerio.data.DatasetVector
import com.torrerio.data.Datasets
import com.torrerio.data.FieldInfos
import com.torrerio.data.GeoPoint
import com.torrerio.data.Geometry
import com.torrerio.data.Point2D
import com.torrerio.data.QueryParameter
import com.torrerio.data.Rectangle2D
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.api.GetOfflineQuerySearchResult
import com.torrerio.earlywarningmodule.entity.event.FilterResultMapEvent
import com.torrerio.mapping.Layer
import com.torrerio.mapping.Layers
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.entity.event.PolymerizationEvent
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.ogc.OgcCoordinateUtils
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Keeps the context, map view and coroutine scope for its whole lifetime. Every method reads or
 * changes mapView, and scope is used only by openRiskZone to launch its background work.
 */
class HiddenDangerMapOfflineService(
    private val mContext: Context,
    private val mapView: MapView,
    private val scope: CoroutineScope
) : AppService(mContext) {

    //地图数据基本配置服务类
    val getShowMapInfoService: GetShowMapInfoService =
        GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
    /**
     * Captured once from BaseApplication at construction and never reassigned here. If the
     * application later replaces its workspace, this class keeps the old reference.
     */
    private var workspace: Workspace? = BaseApplication.getInstance().mWorkspace

    /**
     * Used only by the suspend queryLayerByRiskZone, as the last fallback when neither the caller
     * nor the stored user division supplies a division.
     */
    private val administrativeDivisionsTableDao =
        UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)

    //查询数据行政区划进度弹窗
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)

    /**
     * Returns the cached field as it is and does not open or reload any workspace.
     */
    private fun openWorkspaceYhd(): Workspace? {
        return workspace
    }

    //加载离线隐患点数据
    fun openWorkspace() {
        // Public entry point; all of the loading work is done in openOfflineYhdLayer.
        openOfflineYhdLayer()
    }

    /**
     * Opens the workspace map "隐患点聚合" in the map control, resolves the user's division (or code
     * "510000" at level 1 when none is stored) through queryDivisionId, and passes its bounds with
     * the workspace to getShowMapInfo. Nothing happens when workspace is null, the map name is
     * absent, or map.open returns false.
     */
    private fun openOfflineYhdLayer() {
        workspace?.let { workspace ->
            val index = workspace.maps.indexOf("隐患点聚合")
            if (index >= 0) {
                val mapName = workspace.maps[index]
                val map = mapView.mapControl.map
                // Set before map.open, so that the map name is resolved against this workspace.
                map.workspace = this.workspace
                if (map.open(mapName)) {
                    LogUtil.i("------打开对应的地图成功------")
                    //查询出当前的地图对应的数据集信息
                    val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                    // Despite its name, pair is the Triple (SmID, bounds, geometry) from
                    // queryDivisionId, and only its bounds element is used below.
                    val pair = if (ObjectUtils.isNotEmpty(userDivisions)) {
                        // The level from getDivisionLevel chooses the dataset in queryDivisionId.
                        // Any value outside 1..4 makes the result null, so getShowMapInfo is never
                        // called.
                        val divisionLevel = UserDivisionsUtils.getInstance().getDivisionLevel(userDivisions!!.level)
                        queryDivisionId(userDivisions.adcode, divisionLevel)
                    } else {
                        queryDivisionId("510000", 1)
                    }
                    if (ObjectUtils.isNotEmpty(pair)) {
                        // A null triple (unsupported level or absent level dataset) skips
                        // getShowMapInfo entirely. A triple whose adcode matched no record has
                        // null bounds, and getShowMapInfo then receives null as the bounds.
                        if (pair?.second != null) {
                            getShowMapInfoService.getShowMapInfo(pair.second, this.workspace)
                        } else {
                            getShowMapInfoService.getShowMapInfo(null, this.workspace)
                        }
                    }
                }
            }
        }
    }

    //根据获取的数据集信息查询出对应的数据
    fun queryDivisionId(adcCode: String, level: Int): Triple<Int, Rectangle2D?, Geometry?>? {
        // Maps the level to a dataset in "yhd聚合": 1 "省", 2 "市", 3 "县", 4 "乡". The result is null
        // for any other level, a null workspace or an absent dataset. Example: ("510000", 1)
        // queries "省" with the filter adcode = 510000.
        var triple: Triple<Int, Rectangle2D?, Geometry?>? = null
        workspace?.let { workspace ->
            val datasets = workspace.datasources["yhd聚合"].datasets
            triple = when (level) {
                1 -> {
                    getPairInfo(datasets, adcCode, "省")
                }
                2 -> {
                    getPairInfo(datasets, adcCode, "市")
                }
                3 -> {
                    getPairInfo(datasets, adcCode, "县")
                }
                4 -> {
                    getPairInfo(datasets, adcCode, "乡")
                }
                else -> {
                    null
                }
            }
        }
        return triple
    }

    /**
     * Runs the attribute filter "adcode = <code>" on the named dataset and returns (SmID of the
     * current record, its bounds, its geometry). It returns null only when the dataset is not in
     * datasets. The code goes into the filter without quotes, so it is compared as a bare literal.
     */
    @SuppressLint("WrongConstant")
    private fun getPairInfo(datasets: Datasets, adcCode: String, levelName: String): Triple<Int, Rectangle2D?, Geometry?>? {
        var triple: Triple<Int, Rectangle2D?, Geometry?>? = null
        if (datasets.contains(levelName)) {
            val datasetVector = datasets[levelName] as DatasetVector
            val queryParameter = QueryParameter()
            queryParameter.attributeFilter = "adcode = $adcCode"
            // A static cursor is enough here because the record is only read.
            queryParameter.cursorType = CursorType.STATIC
            val recordset = datasetVector.query(queryParameter)
            // Only the record at the cursor after the query is read, so any further records with
            // the same adcode are ignored. A negative id is treated as "no match", and the bounds
            // element becomes null.
            val smID = recordset.id
            val rectangle2D: Rectangle2D? = if (smID >= 0) {
                recordset.bounds
            } else {
                null
            }
            val geometry: Geometry? = recordset.geometry
            triple = Triple(smID, rectangle2D, geometry)
            // The recordset is closed and disposed right after its values are read into the
            // triple.
            recordset.close()
            recordset.dispose()
        }
        return triple
    }

    //统计查询
    @SuppressLint("WrongConstant", "CheckResult")
    fun statisticsQuery(adcCode: String, level: Int) {
        // Centres the map on a division at a fixed scale for its level, using the "<level>_1_1"
        // datasets. Level 1 uses 1.2500001562500196E-6, 2 uses 2.0E-6, 3 uses
        // 3.3333344444448146E-6 and 4 uses 2.0000040000079998E-5. Throws when workspace is null.
        val workspace = workspace!!
        val datasets = workspace.datasources["yhd聚合"].datasets
        // Yields (dataset or null, target scale), or null for a level outside 1..4. Either kind of
        // null skips all the work below.
        val datasetVectorPair = when (level) {
            1 -> {
                val currentScale = 1.2500001562500196E-6
                if (datasets.contains("省_1_1")) {
                    val datasetVector = datasets["省_1_1"] as DatasetVector
                    Pair(datasetVector, currentScale)
                } else {
                    Pair(null, currentScale)
                }
            }
            2 -> {
                val currentScale = 2.0E-6
                if (datasets.contains("市_1_1")) {
                    val datasetVector = datasets["市_1_1"] as DatasetVector
                    Pair(datasetVector, currentScale)
                } else {
                    Pair(null, currentScale)
                }
            }
            3 -> {
                val currentScale = 3.3333344444448146E-6
                if (datasets.contains("县_1_1")) {
                    val datasetVector = datasets["县_1_1"] as DatasetVector
                    Pair(datasetVector, currentScale)
                } else {
                    Pair(null, currentScale)
                }
            }
            4 -> {
                val currentScale = 2.0000040000079998E-5
                if (datasets.contains("乡_1_1")) {
                    val datasetVector = datasets["乡_1_1"] as DatasetVector
                    Pair(datasetVector, currentScale)
                } else {
                    Pair(null, currentScale)
                }
            }
            else -> {
                null
            }
        }

        // Requires both a supported level and an existing "_1_1" dataset.
        if (datasetVectorPair != null && datasetVectorPair.first != null) {
            val datasetVector = datasetVectorPair.first as DatasetVector
            val queryParameter = QueryParameter()
            queryParameter.attributeFilter = "adcode = $adcCode"
            queryParameter.cursorType = CursorType.STATIC
            val recordset = datasetVector.query(queryParameter)
            // When no record matches, the map is left untouched. Otherwise the innerPoint of the
            // first matching geometry becomes the target.
            if (recordset.recordCount > 0) {
                val innerPoint = recordset.geometry.innerPoint
                // The scale is set before the centre and the pan, so the move happens at the new
                // scale. Both the map and the view are refreshed so that the change is redrawn.
                mapView.mapControl.map.scale = datasetVectorPair.second
                mapView.mapControl.map.center = innerPoint
                mapView.mapControl.panTo(innerPoint, 1)
                mapView.mapControl.map.refresh()
                mapView.refresh()
            }
            recordset.close()
            recordset.dispose()
        }
    }

    //地图过滤查询
    fun filterOffline(filterResultMapEvent: FilterResultMapEvent) {
        // Zooms the view to the division carried by the event. Nothing happens when divisionsTable
        // is empty, the level is outside 1..4, the level dataset is absent, or the adcode has no
        // record (bounds null).
        val level = filterResultMapEvent.level
        val divisionsTable = filterResultMapEvent.divisionsTable
        if (ObjectUtils.isNotEmpty(divisionsTable)) {
            // This !! can throw only when adcode itself is null, because divisionsTable was
            // already checked as non-empty.
            val adCode = divisionsTable?.adcode!!
            val pair = queryDivisionId(adCode, level)
            if (ObjectUtils.isNotEmpty(pair)) {
                if (pair?.second != null) {
                    mapView.mapControl.map.viewBounds = pair.second
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }
        }
    }

    //空间切换按钮查询
    private fun getSwitchLayerViewBounds(): Rectangle2D? {
        // Bounds of the user's administrative division. Callers treat an empty result as a signal
        // to fall back to the dataset's own extent.
        return GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)
    }


    /**
     * Shows dataset "灾情点" of datasource "灾情点_灾情" as the top layer and frames the user's division.
     * It attaches the workspace, asks getShowMapInfo for base content when the map has no layers,
     * hides other layers through isVisibleLayer, and then either reuses the existing layer or adds
     * the dataset as a new layer.
     */
    fun openDisasterDataSet(type: Int) {
        if (workspace == null) {
            if (openWorkspaceYhd() != null) {
                mapView.mapControl.map.workspace = workspace
            }
        } else {
            mapView.mapControl.map.workspace = workspace
        }
        val layers = mapView.mapControl.map.layers
        // On an empty map, base content is requested first with the division bounds, and the
        // disaster layer is then placed on top of it.
        if (layers.count == 0) {
            getShowMapInfoService.getShowMapInfo(getSwitchLayerViewBounds(), workspace)
        }
        // Shadows the field with a non-null local, and throws NullPointerException when no
        // workspace is set.
        val workspace = workspace!!
        val datasets = workspace.datasources["灾情点_灾情"].datasets
        if (datasets.contains("灾情点")) {
            val dataset = datasets["灾情点"]
            // isVisibleLayer runs before this layer is made visible. Even with type 3, which hides
            // "灾情点@灾情点_灾情", the isVisible = true below takes effect last.
            isVisibleLayer(layers, type)
            // The layer name pairs the dataset name with the datasource name, "灾情点@灾情点_灾情".
            if (layers.contains("灾情点@灾情点_灾情")) {
                val layer = layers["灾情点@灾情点_灾情"]
                layer.isVisible = true
                val indexOf = layers.indexOf("灾情点@灾情点_灾情")
                // The view bounds and the redraw are applied only when moveToTop reports success.
                // If it fails, the layer is visible but the view does not move.
                if (layers.moveToTop(indexOf)) {
                    // Prefers the user's division bounds. When those are empty, it falls back to
                    // the whole dataset extent.
                    mapView.mapControl.map.viewBounds = if (ObjectUtils.isNotEmpty(getSwitchLayerViewBounds())) {
                        getSwitchLayerViewBounds()
                    } else {
                        dataset.bounds
                    }
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            } else {
                // The dataset is added only when OgcCoordinateUtils accepts its coordinate system.
                // Otherwise the method just logs and redraws, and no layer is added.
                if (OgcCoordinateUtils.getCoordinateByDataSet(dataset)) {
                    // Passing true puts the new layer at the head of the collection, which matches
                    // the moveToTop in the branch that reuses the layer.
                    val layer = layers.add(dataset, true)
                    LogUtil.i("------数据集添加成功----->>" + layer.name)
                    // The centre point is only logged; the view uses the bounds below.
                    val point2D = dataset.bounds.center
                    LogUtil.i("-----导入数据的中心点----->>" + point2D.x + "《-----》" + point2D.y)
                    mapView.mapControl.map.viewBounds = if (ObjectUtils.isNotEmpty(getSwitchLayerViewBounds())) {
                        getSwitchLayerViewBounds()
                    } else {
                        dataset.bounds
                    }
                    mapView.mapControl.map.refresh()
                    mapView.refresh()

                } else {
                    LogUtil.e("-------坐标系不一致-------")
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }
        }
    }

    /**
     * Same flow as openDisasterDataSet, for dataset "险情点" of datasource "险情点", shown as layer
     * "险情点@险情点".
     */
    fun openDangerDataSet(type: Int) {
        if (workspace == null) {
            if (openWorkspaceYhd() != null) {
                mapView.mapControl.map.workspace = workspace
            }
        } else {
            mapView.mapControl.map.workspace = workspace
        }
        val layers = mapView.mapControl.map.layers
        if (layers.count == 0) {
            getShowMapInfoService.getShowMapInfo(getSwitchLayerViewBounds(), workspace)
        }
        val workspace = workspace!!
        val datasets = workspace.datasources["险情点"].datasets
        if (datasets.contains("险情点")) {
            val dataset = datasets["险情点"]
            // With type 2, this first hides "险情点@险情点", and the branch below makes it visible
            // again.
            isVisibleLayer(layers, type)
            if (layers.contains("险情点@险情点")) {
                val layer = layers["险情点@险情点"]
                layer.isVisible = true
                val indexOf = layers.indexOf("险情点@险情点")
                if (layers.moveToTop(indexOf)) {
                    mapView.mapControl.map.viewBounds = if (ObjectUtils.isNotEmpty(getSwitchLayerViewBounds())) {
                        getSwitchLayerViewBounds()
                    } else {
                        dataset.bounds
                    }
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            } else {
                // When the coordinate check fails, the map is refreshed without adding the layer.
                if (OgcCoordinateUtils.getCoordinateByDataSet(dataset)) {
                    val layer = layers.add(dataset, true)
                    LogUtil.i("------数据集添加成功----->>" + layer.name)
                    val point2D = dataset.bounds.center
                    LogUtil.i("-----导入数据的中心点----->>" + point2D.x + "《-----》" + point2D.y)
                    mapView.mapControl.map.viewBounds = if (ObjectUtils.isNotEmpty(getSwitchLayerViewBounds())) {
                        getSwitchLayerViewBounds()
                    } else {
                        dataset.bounds
                    }
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                } else {
                    LogUtil.e("-------坐标系不一致-------")
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }
        }
    }

    /**
     * Hides the aggregation layers ("LayerGroup#1#1", "#1#2", "#1#3", "LayerGroup#1" and
     * "divisionPoints@yhd聚合") by name, then hides more layers by type. Type 2 hides "险情点@险情点",
     * type 3 hides "灾情点@灾情点_灾情", and any other value hides both plus "试点风险区@SDFXQ#1". Layers not
     * named here keep their visibility.
     */
    private fun isVisibleLayer(layers: Layers, type: Int) {
        // Observable.range(0, count) emits 0..count-1 synchronously on subscribe, so this works as
        // an index loop that ends before the when below. A count of 0 emits nothing.
        Observable.range(0, layers.count).subscribe {
            when (layers[it].name) {
                "LayerGroup#1#1" -> layers[it].isVisible = false
                "LayerGroup#1#2" -> layers[it].isVisible = false
                "LayerGroup#1#3" -> layers[it].isVisible = false
                "divisionPoints@yhd聚合" -> layers[it].isVisible = false
                "LayerGroup#1" -> layers[it].isVisible = false
                else -> {}
            }
        }
        when (type) {
            2 -> {
                //险情点图层
                if (layers.contains("险情点@险情点")) {
                    val layer = layers["险情点@险情点"]
                    layer.isVisible = false
                }
            }
            3 -> {
                //灾情点图层
                if (layers.contains("灾情点@灾情点_灾情")) {
                    val layer = layers["灾情点@灾情点_灾情"]
                    layer.isVisible = false
                }
            }
            else -> {
                //险情点图层
                if (layers.contains("险情点@险情点")) {
                    val layer = layers["险情点@险情点"]
                    layer.isVisible = false
                }
                if (layers.contains("灾情点@灾情点_灾情")) {
                    val layer = layers["灾情点@灾情点_灾情"]
                    layer.isVisible = false
                }
                //风险区图层
                if (layers.contains("试点风险区@SDFXQ#1")) {
                    val layer = layers["试点风险区@SDFXQ#1"]
                    layer.isVisible = false
                }
            }
        }
    }

    /**
     * With layers present, it only hides layers according to type and redraws. On an empty map, it
     * attaches the workspace and calls getShowMapInfo with the division bounds, 0 and true.
     */
    fun openOther(type: Int) {
        val layers = mapView.mapControl.map.layers
        // A null or empty layer collection both go to the branch that builds the map.
        if (layers != null && layers.count > 0) {
            isVisibleLayer(layers, type)
            mapView.mapControl.map.refresh()
            mapView.refresh()
        } else {
            if (workspace == null) {
                if (openWorkspaceYhd() != null) {
                    mapView.mapControl.map.workspace = workspace
                }
            } else {
                mapView.mapControl.map.workspace = workspace
            }
            getShowMapInfoService.getShowMapInfo(getSwitchLayerViewBounds(), workspace, 0, true)
        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled, then, inside scope, gets the risk-zone
     * layer from openRiskZoneLayer and filters it and gets bounds through queryLayerByRiskZone.
     * When the layer was already present or the opened map has "vec@sl_dt", the view is set to the
     * bounds. Otherwise getShowMapInfo builds the map framed on them.
     */
    fun openRiskZone(administrativeDivisionsTable: AdministrativeDivisionsTable?) {
        // Skips setup when a dialog from an earlier call is still on screen, so show is not called
        // twice.
        if (!rxDialogLoading.isShowing) {
            rxDialogLoading.setLoadingText("正在加载风险区空间数据...")
            rxDialogLoading.setCancelable(false)
            rxDialogLoading.show()
        }
        scope.launch {
            kotlin.run {
                // A null result (no workspace, no "风险区" map, or map.open failing) ends the
                // coroutine here with no map changes.
                val triple = openRiskZoneLayer(administrativeDivisionsTable) ?: run {
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    return@launch
                }
                // triple.third passes the caller's division through unchanged, possibly null, so
                // that queryLayerByRiskZone can apply its own fallback.
                val rectangle2D = queryLayerByRiskZone(triple.first, triple.third)
                if (rectangle2D != null) {
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    // second is true when the risk layer already existed or the opened map
                    // contains "vec@sl_dt".
                    if (triple.second) {
                        mapView.mapControl.map.viewBounds = rectangle2D
                        mapView.mapControl.map.refresh()
                        mapView.refresh()
                    } else {
                        getShowMapInfoService.getShowMapInfo(rectangle2D, workspace, 0, true)
                    }
                } else {
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Does its work on a new Thread and resumes the continuation with the result, so the caller
     * suspends until that thread finishes. An existing "试点风险区@SDFXQ#1" layer is shown, moved to
     * top and returned with true. Otherwise it opens the workspace map "风险区". Cancelling the
     * caller does not stop the thread, and a resume after cancellation is ignored.
     */
    private suspend fun openRiskZoneLayer(administrativeDivisionsTable: AdministrativeDivisionsTable?): Triple<Layer, Boolean, AdministrativeDivisionsTable?>? = suspendCancellableCoroutine {
        val dataTask = Thread {
            val layers = mapView.mapControl.map.layers
            if (layers.contains("试点风险区@SDFXQ#1")) {
                LogUtil.i("------包含风险区图层则直接显示-------")
                val layer = layers["试点风险区@SDFXQ#1"]
                layer.isVisible = true
                val layerIndex = layers.indexOf("试点风险区@SDFXQ#1")
                layers.moveToTop(layerIndex)
                it.resume(Triple(layer, true, administrativeDivisionsTable))
            } else {
                var triple: Triple<Layer, Boolean, AdministrativeDivisionsTable?>? = null
                if (workspace != null) {
                    // Both branches resume exactly once, so the suspended caller always continues.
                    val index = workspace!!.maps.indexOf("风险区")
                    if (index >= 0) {
                        val mapName = workspace!!.maps[index]
                        val map = mapView.mapControl.map
                        if (map.open(mapName)) {
                            LogUtil.i("------打开对应的地图成功------")
                            // Read again after open instead of reusing the collection that was
                            // read before the map was opened.
                            val layers = mapView.mapControl.map.layers
                            triple = if (layers.contains("vec@sl_dt")) {
                                LogUtil.i("-------包含天地图底图--------")
                                // Read without a contains check, so the "风险区" map is expected to
                                // include "试点风险区@SDFXQ#1".
                                Triple(layers["试点风险区@SDFXQ#1"], true, administrativeDivisionsTable)
                            } else {
                                LogUtil.i("------不包含天地图底图-------")
                                Triple(layers["试点风险区@SDFXQ#1"], false, administrativeDivisionsTable)
                            }
                        }
                    }
                }
                // Stays null when workspace is null, "风险区" is not among the workspace maps, or
                // open returns false.
                it.resume(triple)
            }
        }
        dataTask.start()
    }

    /**
     * On a new thread, it picks a division: the caller's, else the stored user division, else the
     * DAO row for "510000". For levels other than 1, it sets a display filter on the layer so only
     * features matching getDivisionsCodeLike(division, "BH") are drawn. It resumes with the
     * division bounds from queryDivisionId, or null when the level dataset is absent.
     */
    private suspend fun queryLayerByRiskZone(layer: Layer, administrativeDivisionsTable: AdministrativeDivisionsTable?): Rectangle2D? = suspendCancellableCoroutine {
        val dataTask = Thread {
            val userDivisions = if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) administrativeDivisionsTable else {
                val tempUserDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                if (ObjectUtils.isNotEmpty(tempUserDivisions)) tempUserDivisions else administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000")
            }
            // This level decides both whether the layer is filtered and which dataset
            // queryDivisionId searches.
            val level = UserDivisionsUtils.getInstance().getDivisionLevel(userDivisions!!.level)
            // At level 1, the layer keeps showing all of its features.
            if (level != 1) {
                val divisionsCodeLike = UserDivisionsUtils.getInstance().getDivisionsCodeLike(userDivisions, "BH")
                val queryParameter = QueryParameter()
                queryParameter.attributeFilter = divisionsCodeLike
                LogUtil.i("---查询参数-->>" + queryParameter.attributeFilter)
                // Set as a display filter, so it stays on the layer and governs drawing until it
                // is replaced.
                queryParameter.cursorType = CursorType.DYNAMIC
                layer.displayFilter = queryParameter
            }
            val queryDivision = queryDivisionId(userDivisions.adcode, level)
            if (queryDivision != null) {
                it.resume(queryDivision.second)
            } else {
                it.resume(null)
            }
        }
        dataTask.start()
    }

    /**
     * Synchronous form for a layer that is already on the map. It always applies the "BH" code
     * filter, with no level-1 exception, and then zooms to the division bounds. Nothing happens
     * when "试点风险区@SDFXQ#1" is not present.
     */
    @SuppressLint("WrongConstant")
    fun queryLayerByRiskZone(userDivisions: AdministrativeDivisionsTable) {
        val map = mapView.mapControl.map
        val layersL = map.layers
        if (layersL.contains("试点风险区@SDFXQ#1")) {
            val layer = layersL["试点风险区@SDFXQ#1"]
            val divisionsCodeLike = UserDivisionsUtils.getInstance().getDivisionsCodeLike(userDivisions, "BH")
            val queryParameter = QueryParameter()
            queryParameter.attributeFilter = divisionsCodeLike
            LogUtil.i("---查询参数-->>" + queryParameter.attributeFilter)
            queryParameter.cursorType = CursorType.DYNAMIC
            layer.displayFilter = queryParameter
            val level = UserDivisionsUtils.getInstance().getDivisionLevel(userDivisions.level)
            val queryDivisionId = queryDivisionId(userDivisions.adcode, level)
            if (queryDivisionId != null) {
                // The triple is non-null whenever the level dataset exists, so second may still be
                // null when the adcode matched no record.
                map.viewBounds = queryDivisionId.second
                map.refresh()
                mapView.refresh()
            }
        }
    }

    //加载隐患点图层
    fun openHiddenDangerPoint() {
        // Returns to the aggregation view. It hides the disaster, danger and risk layers, then
        // shows and raises "LayerGroup#1#3", "#1#2", "#1#1", "LayerGroup#1" and
        // "divisionPoints@yhd聚合" in that order. Each step needs the one before it, and the redraw
        // happens only when all five exist. An empty map is left as it is.
        if (workspace == null) {
            if (openWorkspaceYhd() != null) mapView.mapControl.map.workspace = workspace
        } else {
            mapView.mapControl.map.workspace = workspace
        }
        val map = mapView.mapControl.map
        val layers = map.layers
        if (layers.count > 0) {
            if (layers.contains("险情点@险情点")) {
                val layer = layers["险情点@险情点"]
                layer.isVisible = false
            }
            if (layers.contains("灾情点@灾情点_灾情")) {
                val layer = layers["灾情点@灾情点_灾情"]
                layer.isVisible = false
            }
            if (layers.contains("试点风险区@SDFXQ#1")) {
                val layer = layers["试点风险区@SDFXQ#1"]
                layer.isVisible = false
            }
            if (layers.contains("LayerGroup#1#3")) {
                // moveToTop changes positions, so each index is looked up just before use rather
                // than computed once in advance.
                val i = layers.indexOf("LayerGroup#1#3")
                layers[i].isVisible = true
                layers.moveToTop(i)
                if (layers.contains("LayerGroup#1#2")) {
                    val j = layers.indexOf("LayerGroup#1#2")
                    layers[j].isVisible = true
                    layers.moveToTop(j)
                    if (layers.contains("LayerGroup#1#1")) {
                        val k = layers.indexOf("LayerGroup#1#1")
                        layers[k].isVisible = true
                        layers.moveToTop(k)
                        if (layers.contains("LayerGroup#1")) {
                            val h = layers.indexOf("LayerGroup#1")
                            layers[h].isVisible = true
                            layers.moveToTop(h)
                            if (layers.contains("divisionPoints@yhd聚合")) {
                                val l = layers.indexOf("divisionPoints@yhd聚合")
                                layers[l].isVisible = true
                                // Being raised last, "divisionPoints@yhd聚合" ends up at the top,
                                // with the layer groups beneath it in reverse order of raising.
                                layers.moveToTop(l)
                                val count = layers.count
                                if (count > 0) {
                                    // Logs the final layer order after all the moves.
                                    for (index in 0 until count) {
                                        LogUtil.i("当前图层名称->>" + layers[index].name)
                                    }
                                }
                                mapView.mapControl.map.refresh()
                                mapView.refresh()
                            }

                        }
                    }
                }
            } else {
                // When "LayerGroup#1#3" is absent, every layer is removed and the "隐患点聚合" map is
                // opened again from scratch.
                layers.clear()
                openOfflineYhdLayer()
            }
        }
    }

    /**
     * Chooses a query by the current scale: up to 1.0E-6 for province, up to 2.0E-6 for city, up
     * to 1.0E-5 for county, and a point query above that. Each drill-down sets the next level's
     * scale. Province sets 2.0E-6, so the next tap queries cities. City sets
     * 3.3333344444448146E-6, which is in the county range. County sets 2.0000040000079998E-5, so
     * the next tap queries points.
     */
    fun searchPoint(point2D: Point2D, isOffline: Boolean, cityName: String, countyName: String, getOfflineQuerySearchResult: GetOfflineQuerySearchResult) {
        // Throws when workspace is null.
        val workspace = workspace!!
        val datasets = workspace.datasources["yhd聚合"].datasets
        val scale = mapView.mapControl.map.scale
        // The ranges share their endpoints, and the if-else order resolves each boundary to the
        // coarser level: 1.0E-6 gives province, 2.0E-6 gives city and 1.0E-5 gives county.
        val provinceRange: ClosedFloatingPointRange<Double> = 0.0..1.0E-6
        val cityRange: ClosedFloatingPointRange<Double> = 1.0E-6..2.0E-6
        val countyRange: ClosedFloatingPointRange<Double> = 2.0E-6..1.0E-5
        LogUtil.i("当前地图比例尺：$scale")
        if (scale in provinceRange) {
            LogUtil.i("----当前比例尺查询【省】-----")
            //查询当前空间下的省级行政区划信息
            selectQueryProvince(datasets, point2D, cityName)
        } else if (scale in cityRange) {
            LogUtil.i("----当前比例尺查询【市】-----")
            //查询当前空间下的市级行政区划信息
            selectQueryCity(datasets, point2D, cityName, countyName)
        } else if (scale in countyRange) {
            LogUtil.i("----当前比例尺查询【区县】-----")
            //查询当前空间下的区县级行政区划信息
            selectQueryDistrict(datasets, point2D)
        } else {
            LogUtil.i("----当前比例尺查询【点】-----")
            // isOffline chooses between "geohazrd_P" in "yhd聚合" and "hechapoint" in datasource
            // "HCD".
            if (isOffline) {
                //离线查询灾害点
                selectQueryPoint(datasets, point2D, getOfflineQuerySearchResult)
            } else {
                //查询河查点
                val index = workspace.datasources.indexOf("HCD")
                // Without a "HCD" datasource, only a toast is shown and no callback is made.
                if (index >= 0) {
                    val workspace = workspace
                    val datasets = workspace.datasources["HCD"].datasets
                    selectQueryPointByHechaPoint(datasets, point2D, getOfflineQuerySearchResult)
                } else {
                    ToastTintUtils.normal("查询数据为空")
                }
            }
        }
    }

    //查询省数据集
    @SuppressLint("WrongConstant")
    private fun selectQueryProvince(datasets: Datasets, point2D: Point2D, cityName: String) {
        // Hit-tests "省_1_1" within tolerance 0.4 of the point. Only when the hit record's "name"
        // equals "四川省" does it look up the city named cityName in "市", so cityName rather than the
        // tap decides the city. It then centres on that city, sets the city-range scale and posts
        // its fields.
        if (datasets.contains("省_1_1")) {
            val geoPoint = GeoPoint(point2D)
            val datasetVector = datasets["省_1_1"] as DatasetVector
            val recordset = datasetVector.query(geoPoint, 0.4, CursorType.STATIC)
            val recordCount = recordset.recordCount
            LogUtil.i("---记录集中的记录数--->>$recordCount")
            if (recordCount > 0) {
                // getFieldValue returns an Object, and Kotlin == compares with equals, so a String
                // value "四川省" matches.
                if (recordset.getFieldValue("name") == "四川省") {
                    //查询所选城市
                    if (datasets.contains("市")) {
                        val datasetVector = datasets["市"] as DatasetVector
                        val parameter = QueryParameter()
                        //单引号转义，避免名称破坏查询条件
                        parameter.attributeFilter = "name = '${cityName.replace("'", "''")}'"
                        parameter.cursorType = CursorType.STATIC
                        val _recordset = datasetVector.query(parameter)
                        if (_recordset.recordCount > 0) {
                            val fileInfoMap = HashMap<String, String>()
                            val fieldInfos: FieldInfos = _recordset.fieldInfos
                            // Collects every field with a non-empty value as a String. Null or
                            // empty values are left out of the map.
                            Observable.range(0, fieldInfos.count).subscribe {
                                val fieldName = fieldInfos[it].name
                                val fieldValue = _recordset.getFieldValue(fieldName)
                                if (ObjectUtils.isNotEmpty(fieldValue)) {
                                    fileInfoMap[fieldName] = fieldValue.toString()
                                }
                            }
                            val geometry = _recordset.geometry
                            // The matched record must have a geometry, because a null one throws
                            // here.
                            mapView.mapControl.map.center = geometry!!.innerPoint
                            mapView.mapControl.panTo(geometry.innerPoint, 1)
                            // 2.0E-6 falls in cityRange of searchPoint, so the next tap runs
                            // selectQueryCity.
                            val currentScale = 2.0E-6
                            LogUtil.i("--需要设置的比例尺-->>$currentScale")
                            mapView.mapControl.map.scale = currentScale
                            mapView.mapControl.map.refresh()
                            mapView.refresh()
                            if (MapUtils.isNotEmpty(fileInfoMap)) {
                                if (fileInfoMap.containsKey("parent")) {
                                    val code = fileInfoMap["parent"]
                                    if (StringUtils.isNotEmpty(code)) {
                                        //查询对应的父级编码的名称
                                        val divisionsTable = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext).getAdministrativeDivisionsTableByCode(code)
                                        fileInfoMap["parentName"] = divisionsTable.name
                                    }
                                }
                                // Gson turns the map into a JSON object of field name to value,
                                // which reaches PolymerizationEvent subscribers through EventBus.
                                val json = GsonUtils.beanToString(fileInfoMap)
                                val polymerizationEvent = PolymerizationEvent(json)
                                EventBusUtils.post(polymerizationEvent)
                            }
                        }
                        _recordset.close()
                        _recordset.dispose()
                    }
                }
            }
            recordset.close()
            recordset.dispose()
        }
    }

    //查询市数据集
    @SuppressLint("WrongConstant")
    private fun selectQueryCity(datasets: Datasets, point2D: Point2D, cityName: String, countyName: String) {
        // Hit-tests "市_1_1" within tolerance 0.2. When the tapped city's name equals cityName, the
        // county named countyName is looked up in "县". Otherwise the first row from
        // getAreaInfo(tapped adcode) supplies the county adcode. Both paths centre on the county,
        // set the county-range scale and post its fields.
        if (datasets.contains("市_1_1")) {
            val geoPoint = GeoPoint(point2D)
            val datasetVector = datasets["市_1_1"] as DatasetVector
            val recordset = datasetVector.query(geoPoint, 0.2, CursorType.DYNAMIC)
            val recordCount = recordset.recordCount
            LogUtil.i("---记录集中的记录数--->>$recordCount")
            if (recordCount > 0) {
                val cityName_xz = recordset.getFieldValue("name")
                val adcode = recordset.getFieldValue("adcode")
                LogUtil.i("当前点击的城市--->>$cityName_xz")
                // Both the tapped record's name and its adcode must be non-empty before either
                // branch runs.
                if (ObjectUtils.isNotEmpty(cityName_xz) && ObjectUtils.isNotEmpty(adcode)) {
                    if (cityName == cityName_xz.toString()) {
                        //查询当前城市所在的区县级数据
                        if (datasets.contains("县")) {
                            val datasetVector = datasets["县"] as DatasetVector
                            val parameter = QueryParameter()
                            //单引号转义，避免名称破坏查询条件
                            parameter.attributeFilter = "name = '${countyName.replace("'", "''")}'"
                            parameter.cursorType = CursorType.STATIC
                            val _recordset = datasetVector.query(parameter)
                            if (_recordset.recordCount > 0) {
                                val fileInfoMap = HashMap<String, String>()
                                val fieldInfos: FieldInfos = _recordset.fieldInfos
                                Observable.range(0, fieldInfos.count).subscribe {
                                    val fieldName = fieldInfos[it].name
                                    val fieldValue = _recordset.getFieldValue(fieldName)
                                    if (ObjectUtils.isNotEmpty(fieldValue)) {
                                        fileInfoMap[fieldName] = fieldValue.toString()
                                    }
                                }
                                val geometry = _recordset.geometry
                                mapView.mapControl.map.center = geometry!!.innerPoint
                                mapView.mapControl.panTo(geometry.innerPoint, 1)
                                val currentScale = 3.3333344444448146E-6
                                LogUtil.i("--需要设置的比例尺-->>$currentScale")
                                mapView.mapControl.map.scale = currentScale
                                mapView.mapControl.map.refresh()
                                mapView.refresh()
                                if (MapUtils.isNotEmpty(fileInfoMap)) {
                                    if (fileInfoMap.containsKey("parent")) {
                                        val code = fileInfoMap["parent"]
                                        if (StringUtils.isNotEmpty(code)) {
                                            //查询对应的父级编码的名称
                                            val divisionsTable = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext).getAdministrativeDivisionsTableByCode(code)
                                            fileInfoMap["parentName"] = divisionsTable.name
                                        }
                                    }
                                    val json = GsonUtils.beanToString(fileInfoMap)
                                    val polymerizationEvent = PolymerizationEvent(json)
                                    EventBusUtils.post(polymerizationEvent)
                                }
                            } else {
                                ToastTintUtils.normal("空间查询失败")
                            }
                            _recordset.close()
                            _recordset.dispose()
                        } else {
                            ToastTintUtils.normal("空间查询失败，数据异常")
                        }
                    } else {
                        // The first row of getAreaInfo decides the county, so which county is
                        // chosen depends on the order the DAO returns.
                        val divisionsTableList = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext).getAreaInfo(adcode.toString())
                        if (CollectionUtils.isNotEmpty(divisionsTableList)) {
                            val selectedCode = divisionsTableList[0].adcode
                            //查询当前城市所在的区县级数据
                            if (datasets.contains("县")) {
                                val datasetVector = datasets["县"] as DatasetVector
                                val parameter = QueryParameter()
                                // Unlike getPairInfo, the adcode here is wrapped in single quotes
                                // in the filter.
                                parameter.attributeFilter = "adcode = '$selectedCode'"
                                parameter.cursorType = CursorType.STATIC
                                val _recordset = datasetVector.query(parameter)
                                if (_recordset.recordCount > 0) {
                                    val fileInfoMap = HashMap<String, String>()
                                    val fieldInfos: FieldInfos = _recordset.fieldInfos
                                    Observable.range(0, fieldInfos.count).subscribe {
                                        val fieldName = fieldInfos[it].name
                                        val fieldValue = _recordset.getFieldValue(fieldName)
                                        if (ObjectUtils.isNotEmpty(fieldValue)) {
                                            fileInfoMap[fieldName] = fieldValue.toString()
                                        }
                                    }
                                    val geometry = _recordset.geometry
                                    mapView.mapControl.map.center = geometry!!.innerPoint
                                    mapView.mapControl.panTo(geometry.innerPoint, 1)
                                    // 3.3333344444448146E-6 falls in countyRange, so the next tap
                                    // runs selectQueryDistrict.
                                    val currentScale = 3.3333344444448146E-6
                                    LogUtil.i("--需要设置的比例尺-->>$currentScale")
                                    mapView.mapControl.map.scale = currentScale
                                    mapView.mapControl.map.refresh()
                                    mapView.refresh()
                                    if (MapUtils.isNotEmpty(fileInfoMap)) {
                                        if (fileInfoMap.containsKey("parent")) {
                                            val code = fileInfoMap["parent"]
                                            if (StringUtils.isNotEmpty(code)) {
                                                //查询对应的父级编码的名称
                                                val divisionsTable = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext).getAdministrativeDivisionsTableByCode(code)
                                                fileInfoMap["parentName"] = divisionsTable.name
                                            }
                                        }
                                        // This path posts the same event shape as the name-match
                                        // branch, but shows no toast when a lookup fails.
                                        val json = GsonUtils.beanToString(fileInfoMap)
                                        val polymerizationEvent = PolymerizationEvent(json)
                                        EventBusUtils.post(polymerizationEvent)
                                    }
                                }
                                _recordset.close()
                                _recordset.dispose()
                            }
                        }
                    }
                }
            }
            recordset.close()
            recordset.dispose()
        }
    }

    //查询区县级数据集
    @SuppressLint("WrongConstant")
    private fun selectQueryDistrict(datasets: Datasets, point2D: Point2D) {
        // Hit-tests "县_1_1" within tolerance 0.1, posts the tapped county's non-empty fields, and
        // zooms to 2.0000040000079998E-5. That scale is above countyRange, so the next tap runs
        // the point query.
        if (datasets.contains("县_1_1")) {
            val geoPoint = GeoPoint(point2D)
            val datasetVector = datasets["县_1_1"] as DatasetVector
            val recordset = datasetVector.query(geoPoint, 0.1, CursorType.DYNAMIC)
            val recordCount = recordset.recordCount
            LogUtil.i("---记录集中的记录数--->>$recordCount")
            if (recordCount > 0) {
                val fileInfoMap = HashMap<String, String>()
                // fieldInfos is read again from the recordset on every index, instead of once
                // before the loop as in the other queries.
                Observable.range(0, recordset.fieldInfos.count).subscribe {
                    val fieldInfos = recordset.fieldInfos
                    val fieldName = fieldInfos[it].name
                    val fieldValue = recordset.getFieldValue(fieldName)
                    if (ObjectUtils.isNotEmpty(fieldValue)) {
                        fileInfoMap[fieldName] = fieldValue.toString()
                    }
                }
                val geometry = recordset.geometry
                mapView.mapControl.map.center = geometry!!.innerPoint
                mapView.mapControl.panTo(geometry.innerPoint, 1)
                val currentScale = 2.0000040000079998E-5
                LogUtil.i("--需要设置的比例尺-->>$currentScale")
                mapView.mapControl.map.scale = currentScale
                mapView.mapControl.map.refresh()
                mapView.refresh()
                if (MapUtils.isNotEmpty(fileInfoMap)) {
                    if (fileInfoMap.containsKey("parent")) {
                        val code = fileInfoMap["parent"]
                        if (StringUtils.isNotEmpty(code)) {
                            //查询对应的父级编码的名称
                            val divisionsTable = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext).getAdministrativeDivisionsTableByCode(code)
                            fileInfoMap["parentName"] = divisionsTable.name
                        }
                    }
                    val json = GsonUtils.beanToString(fileInfoMap)
                    val polymerizationEvent = PolymerizationEvent(json)
                    EventBusUtils.post(polymerizationEvent)
                }
            }
            recordset.close()
            recordset.dispose()
        }
    }

    //查询乡镇级数据集
    @SuppressLint("WrongConstant")
    private fun selectQueryTownship(datasets: Datasets, point2D: Point2D) {
        // Hit-tests "乡_1_1" within tolerance 0.1 and only changes the scale to 4.000016000064E-5.
        // It does not re-centre or post an event, and the tapped name is only logged.
        if (datasets.contains("乡_1_1")) {
            val geoPoint = GeoPoint(point2D)
            val datasetVector = datasets["乡_1_1"] as DatasetVector
            val recordset = datasetVector.query(geoPoint, 0.1, CursorType.DYNAMIC)
            val recordCount = recordset.recordCount
            LogUtil.i("---记录集中的记录数--->>$recordCount")
            if (recordCount > 0) {
                val township = recordset.getFieldValue("name")
                LogUtil.i("当前点击的乡镇--->>$township")
                val currentScale = 4.000016000064E-5
                LogUtil.i("--需要设置的比例尺-->>$currentScale")
                mapView.mapControl.map.scale = currentScale
                mapView.mapControl.map.refresh()
                mapView.refresh()
            }
        }
    }

    //查询点数据集
    @SuppressLint("WrongConstant")
    private fun selectQueryPoint(datasets: Datasets, point2D: Point2D, getOfflineQuerySearchResult: GetOfflineQuerySearchResult) {
        // Hit-tests "geohazrd_P" with the tight tolerance 0.001 and collects the non-empty fields
        // of the first hit. When at least one field was kept, it passes the map and true to the
        // callback. No callback is made when nothing is hit or every field is empty.
        if (datasets.contains("geohazrd_P")) {
            val geoPoint = GeoPoint(point2D)
            val datasetVector = datasets["geohazrd_P"] as DatasetVector
            val recordset = datasetVector.query(geoPoint, 0.001, CursorType.DYNAMIC)
            val recordCount = recordset.recordCount
            LogUtil.i("---记录集中的记录数--->>$recordCount")
            if (recordCount > 0) {
                val fieldInfos = recordset.fieldInfos
                if (fieldInfos.count > 0) {
                    val fieldNameList = HashMap<String, String>() // values are toString() texts, never null; the callback takes Map<String, String>
                    Observable.range(0, fieldInfos.count).subscribe {
                        //循环遍历
                        val fieldInfo = fieldInfos[it]
                        val fieldValue = recordset.getFieldValue(fieldInfo.name)
                        if (ObjectUtils.isNotEmpty(fieldValue)) {
                            LogUtil.i("--名称-->>${fieldInfo.name}--值->>${fieldValue}")
                            fieldNameList[fieldInfo.name] = fieldValue.toString()
                        }
                    }
                    if (MapUtils.isNotEmpty(fieldNameList)) {
                        //调用传值接口
                        fieldInfos.dispose()
                        recordset.dispose()
                        getOfflineQuerySearchResult.getOfflineQuerySearchResult(fieldNameList, true)
                    } else {
                        recordset.dispose()
                    }
                } else {
                    recordset.dispose()
                }
            } else {
                recordset.dispose()
            }
        }
    }

    //根据河查点查询地名和位置
    @SuppressLint("WrongConstant")
    private fun selectQueryPointByHechaPoint(datasets: Datasets, point2D: Point2D, getOfflineQuerySearchResult: GetOfflineQuerySearchResult) {
        // Same flow on "hechapoint" with tolerance 0.01, but every field is stored without the
        // empty check. Each path where no result reaches the callback shows the toast "查询结果为空".
        if (datasets.contains("hechapoint")) {
            val geoPoint = GeoPoint(point2D)
            val datasetVector = datasets["hechapoint"] as DatasetVector
            val recordset = datasetVector.query(geoPoint, 0.01, CursorType.DYNAMIC)
            val recordCount = recordset.recordCount
            LogUtil.i("---记录集中的记录数--->>$recordCount")
            if (recordCount > 0) {
                val fieldInfos = recordset.fieldInfos
                if (fieldInfos.count > 0) {
                    val fieldNameList = HashMap<String, String>()
                    Observable.range(0, fieldInfos.count).subscribe {
                        //循环遍历
                        val fieldInfo = fieldInfos[it]
                        val fieldValue = recordset.getFieldValue(fieldInfo.name)?.toString() ?: ""
                        LogUtil.i("--名称->>${fieldInfo.name}--值->>${fieldValue}")
                        fieldNameList[fieldInfo.name] = fieldValue
                    }
                    if (MapUtils.isNotEmpty(fieldNameList)) {
                        //调用传值接口
                        fieldInfos.dispose()
                        recordset.dispose()
                        getOfflineQuerySearchResult.getOfflineQuerySearchResult(fieldNameList, true)
                    } else {
                        recordset.dispose()
                        ToastTintUtils.normal("查询结果为空")
                    }
                } else {
                    recordset.dispose()
                    ToastTintUtils.normal("查询结果为空")
                }
            } else {
                recordset.dispose()
                ToastTintUtils.normal("查询结果为空")
            }
        }
    }

}
