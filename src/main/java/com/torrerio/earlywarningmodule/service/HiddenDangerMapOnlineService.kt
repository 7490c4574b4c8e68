/*
 * Clears the cached tiles of the online hidden-danger service and then shows its cluster layer
 * again on a map view. A coroutine first looks for the service's cache folder under the SD card
 * Rest directory and then clears the matching subfolders inside it. Each of these two file steps
 * runs on its own Thread and hands its result back through suspendCancellableCoroutine, so they
 * finish in order. The coroutine then removes the old cluster layer and adds it again from a
 * datasource in the shared workspace. It also sets the scale and center from the Triple it was
 * given. hideHiddenDangerLayer only hides that same named layer.
 */
package com.torrerio.earlywarningmodule.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context

import com.torrerio.data.Rectangle2D
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.mapping.Map
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.server.StructureIServerInfo
import com.torrerio.sinfcloud.basecomponent.service.GetNetWorkCurrentTimeService
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.ogc.GetOgcDataSourcesServiceUtils
import com.torrerio.sinfcloud.imobile.ogc.GetOnlineMapServiceUtils

import com.torrerio.configlibrary.utils.GetFolderPathUtils

import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 在线隐患点服务类
 */
class HiddenDangerMapOnlineService(
    private val mContext: Context,
    private val mapView: MapView,
    private val scope: CoroutineScope
) : AppService(mContext) {

    /**
     * Datasources are looked up and opened in this application-wide workspace, so they stay shared
     * with the rest of the app.
     */
    private val workspace: Workspace = BaseApplication.getInstance().mWorkspace


    /**
     * Both branches of isExistDataSource use this to put the datasource's layers on the map.
     */
    private val addOgcMapService = GetOnlineMapServiceUtils.getInstance().getAddOgcMapService(mContext)

    private val getNetWorkCurrentTimeService = GetNetWorkCurrentTimeService(mContext)

    /**
     * 开启在线隐患点服务
     *
     * @param triple
     */
    fun openOnlineHiddenDangerMap(triple: Triple<Rectangle2D, Int, AdministrativeDivisionsTable>) {
        // Each step waits for the one before it. If no matching folder exists under Rest, the layer
        // is shown without clearing any cache.
        scope.launch {
            // 首先判断rest目录下是否存在该缓存，若存在，则删除。
            val iServerFolderPath = deletedCacheResult()
            // A null result means no cache folder matched, so there is nothing to clear.
            if (StringUtils.isNotEmpty(iServerFolderPath)) {
                val state = getHiddenDangerCache(iServerFolderPath!!)
                if (state) {
                    // getHiddenDangerCache resumes with true on every path, so this runs whenever
                    // a folder was found.
                    isExistLayer(triple)
                }
            } else {
                isExistLayer(triple)
            }
        }
    }

    /**
     * 首先判断目录中是否存在该隐患点缓存目录
     *
     * @return
     */
    private suspend fun deletedCacheResult(): String? = suspendCancellableCoroutine { continuation ->
        Thread {
            /**
             * sdcard下的 /SuperMap/data/Rest/ 目录
             */
            var iServerFolderPath: String? = null
            // The directory is built from the SD card root. A missing or empty directory is caught
            // by the isNotEmpty check below.
            val restFolderPath = GetFolderPathUtils.getSDCardRootPath() + "/SuperMap/data/Rest/"
            val listFilesInDir = FileUtils.listFilesInDir(restFolderPath)
            if (CollectionUtils.isNotEmpty(listFilesInDir)) {
                // No scheduler is given, so the Observable runs synchronously on this Thread. If
                // several directories match, the last one in listing order is kept.
                Observable.fromIterable(listFilesInDir).filter { pathDirFile ->
                    pathDirFile.isDirectory && pathDirFile.name.contains(HttpConfigTag.server("203.0.113.10:12002").replace(':', '_'))
                }.subscribe { pat ->
                    if (pat.isDirectory) {
                        iServerFolderPath = pat.absolutePath
                    }
                }
            }
            // Resumes with null when Rest is empty or no directory name contains the pattern.
            continuation.resume(iServerFolderPath)
        }.start()
    }

    /**
     * 删除隐患点服务
     *
     * @param iServerFolderPath
     */
    private suspend fun getHiddenDangerCache(iServerFolderPath: String): Boolean = suspendCancellableCoroutine { continuation ->
        Thread {
            /**
             * 服务缓存目录
             */
            val listFilesInDir = FileUtils.listFilesInDir(iServerFolderPath)
            // An empty service folder resumes true without deleting anything.
            if (CollectionUtils.isNotEmpty(listFilesInDir)) {
                // Entries are sorted into two groups by a substring of their directory name, and
                // each group is cleared on its own.
                val scaleList = listFilesInDir.filter { pathDirFile ->
                    pathDirFile.isDirectory && pathDirFile.name.contains("map-dizhizaihai-3")
                }
                val vdList = listFilesInDir.filter { pathDirFile ->
                    pathDirFile.isDirectory && pathDirFile.name.contains("map-dizhizaihai_")
                }
                // The four branches cover both groups, only the first, only the second, or
                // neither. All of them resume true. A failed deleteAllInDir only skips the log
                // line, so the result never reports a failure.
                if (CollectionUtils.isNotEmpty(scaleList)) {
                    if (CollectionUtils.isNotEmpty(vdList)) {
                        scaleList.forEach {
                            if (FileUtils.deleteAllInDir(it)) {
                                LogUtil.i("------隐患点缓存删除成功-----")
                            }
                        }
                        vdList.forEach {
                            if (FileUtils.deleteAllInDir(it)) {
                                LogUtil.i("------隐患点缓存删除成功-----")
                            }
                        }
                        continuation.resume(true)
                    } else {
                        scaleList.forEach {
                            if (FileUtils.deleteAllInDir(it)) {
                                LogUtil.i("------隐患点缓存删除成功-----")
                            }
                        }
                        continuation.resume(true)
                    }
                } else {
                    if (CollectionUtils.isNotEmpty(vdList)) {
                        vdList.forEach {
                            if (FileUtils.deleteAllInDir(it)) {
                                LogUtil.i("------隐患点缓存删除成功-----")
                            }
                        }
                        continuation.resume(true)
                    } else {
                        continuation.resume(true)
                    }
                }
            } else {
                // 目录为空，无缓存需要删除
                continuation.resume(true)
            }
        }.start()
    }

    /**
     * @desc 首先判断当前图层组中是否存在该图层名称的隐患点缓存图层
     * @param triple
     */
    private fun isExistLayer(triple: Triple<Rectangle2D, Int, AdministrativeDivisionsTable>) {
        val map = mapView.mapControl.map
        val layers = map.layers
        // The layer is removed by name before it is added back, so the map keeps a single copy.
        if (layers.contains("隐患点聚合@OnlineHiddenDanger")) {
            // 隐患点矢量图层存在
            layers.remove("隐患点聚合@OnlineHiddenDanger")
        }
        addServerLayer(triple)
    }

    /**
     * 如果不存在则新增
     *
     * @param triple
     */
    private fun addServerLayer(
        triple: Triple<Rectangle2D, Int, AdministrativeDivisionsTable>
    ) {
        val map = mapView.mapControl.map
        val layers = map.layers
        // If a layer with this name is present, it is reused: made visible, moved to the top and
        // repositioned without touching any datasource. An empty layer list or a missing name goes
        // on to isExistDataSource.
        if (layers.count > 0) {
            if (layers.contains("隐患点聚合@OnlineHiddenDanger")) {
                val index = layers.indexOf("隐患点聚合@OnlineHiddenDanger")
                // 隐患点矢量图层存在
                val layer = layers.get(index)
                // 显示图层
                layer.isVisible = true
                layers.moveToTop(index)
                // The level comes from triple.second. For example, level 3 gives
                // 0.0000033333344444448146 and a level with no entry gives 0.0. That value is
                // passed to map.scale unchanged.
                map.scale = getMapScale(triple.second)
                map.center = triple.first.center
                map.refresh()
                mapView.refresh()
            } else {
                isExistDataSource(triple, map)
            }
        } else {
            isExistDataSource(triple, map)
        }
    }

    /**
     * 根据当前等级获取对应的比例尺
     *
     * @param level
     * @return
     */
    private fun getMapScale(level: Int): Double = when (level) {
        // Only levels 2, 3 and 4 have a fixed scale. Every other level falls to 0.0.
        2 -> 0.000002
        3 -> 0.0000033333344444448146
        4 -> 0.000020000040000079998
        else -> 0.0
    }

    // 共用函数块
    private fun isExistDataSource(
        triple: Triple<Rectangle2D, Int, AdministrativeDivisionsTable>, map: Map
    ) {
        // The service sub-list table picks the datasource. The first lookup only finds one that is
        // already open in the workspace.
        val getOgcDataSourcesService = GetOgcDataSourcesServiceUtils.getInstance().getOgcDatasourceService(mContext)
        val datasource = getOgcDataSourcesService.getDatasourceByOgcMapInfo(
            workspace, StructureIServerInfo.getServiceSonListTable()
        )
        if (datasource != null) {
            LogUtil.d("-------已经存在【${datasource.alias}】数据源，直接添加到地图上---------")
            // Layers are added for the bounds in triple.first. After that the view is centred on
            // those bounds and redrawn.
            addOgcMapService.addLayerByDatasource(mapView, workspace, datasource, triple.first, 0, 1, false)
            map.scale = getMapScale(triple.second)
            map.center = triple.first.center
            map.refresh()
            mapView.refresh()
        } else {
            // Opening a datasource may suspend, so it runs in a Main-dispatched coroutine, and the
            // map changes after it happen on the main thread. A null result leaves the map
            // unchanged.
            scope.launch(Dispatchers.Main) {
                val resultDataSource = getOgcDataSourcesService.getOpenDataSource(
                    workspace, StructureIServerInfo.getServiceSonListTable()
                )
                if (resultDataSource != null) {
                    LogUtil.d("-------接收到协程回调【${resultDataSource.alias}】---------")
                    addOgcMapService.addLayerByDatasource(mapView, workspace, resultDataSource, triple.first, 0, 1, false)
                    map.scale = getMapScale(triple.second)
                    map.center = triple.first.center
                    map.refresh()
                    mapView.refresh()
                }
            }
        }
    }

    // 隐藏隐患点图层
    fun hideHiddenDangerLayer() {
        val map = mapView.mapControl.map
        val layers = map.layers
        // Nothing happens when the layer is absent. The map is redrawn even if the layer was
        // already hidden.
        if (layers.count > 0 && layers.contains("隐患点聚合@OnlineHiddenDanger")) {
            // 绘制成功之后的隐患点聚合图层
            val index = layers.indexOf("隐患点聚合@OnlineHiddenDanger")
            val layer = layers.get(index)
            if (layer.isVisible) {
                // 隐藏图层
                layer.isVisible = false
            }
            map.refresh()
            mapView.refresh()
        }

    }

}
