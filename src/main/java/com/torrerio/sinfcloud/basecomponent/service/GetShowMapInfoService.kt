/*
 * Loads the layers of the current special topic into a MapView: offline topics import stored
 * offline maps and data-load records at once, while online topics gather base-map and business
 * service sub-layers and hand them to the OGC map service. getShowMapInfo is the entry point. It
 * first stores the rectangle, workspace and synchronize flag in fields, because the later import
 * or the online callback reads them, and mapView must already be set. The online path finishes in
 * getShowMapOnlineInfo, which this class implements itself and which may run later on the UI
 * thread after an IO-thread query. Other methods zoom the map, center it on the stored location
 * and release the map.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.torrerio.data.Point2D
import com.torrerio.data.Rectangle2D
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.dao.DataLoadTableDao
import com.torrerio.databaselibrary.dao.OfflineMapDataTableDao
import com.torrerio.databaselibrary.dao.ServiceLayerTableDao
import com.torrerio.databaselibrary.dao.ServiceSonListTableDao
import com.torrerio.databaselibrary.dao.SpecialTopicTableDao
import com.torrerio.databaselibrary.table.DataLoadTable
import com.torrerio.databaselibrary.table.OfflineMapDataTable
import com.torrerio.databaselibrary.table.ServiceLayerTable
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.databaselibrary.table.SpecialTopicTable
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.api.GetShowMapOnlineInfo
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.local.ImportOfflineMapService
import com.torrerio.sinfcloud.imobile.ogc.AddOgcMapService
import com.torrerio.sinfcloud.imobile.ogc.GetOnlineMapServiceUtils
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

class GetShowMapInfoService(private val mContext: Context) : AppService(mContext),GetShowMapOnlineInfo {
    /**
     * Set from outside, for example by GetShowMapInfoUtils; every map operation here uses safe
     * calls, so it silently does nothing while this is null.
     */
    var mapView: MapView? = null
    private var workspace: Workspace? = null
    private var rectangle2D: Rectangle2D? = null
    private val specialTopicTableDao:SpecialTopicTableDao = SpecialTopicTableDao(mContext)
    private val serviceLayerTableDao:ServiceLayerTableDao = ServiceLayerTableDao(mContext)
    val locationGpsInfoService = LocationGpsInfoService(mContext)
    internal val serviceSonListTableDao:ServiceSonListTableDao = ServiceSonListTableDao(mContext)
    private val offlineMapDataTableDao:OfflineMapDataTableDao = OfflineMapDataTableDao(mContext)
    private val addOgcMapService:AddOgcMapService = GetOnlineMapServiceUtils.getInstance().getAddOgcMapService(mContext)
    private val importOfflineMapService:ImportOfflineMapService = ImportOfflineMapService(mContext)
    val mapViewByQueryService = MapViewByQueryService(mContext)
    private val dataLoadTableDao:DataLoadTableDao=DataLoadTableDao(mContext)
    /**
     * Read once when the instance is built, so the data-load queries keep using this user name for
     * the instance's whole lifetime.
     */
    private val userNumber:String = SharedUtils.getString("userName")
    /**
     * Chooses between addOgcMapSynchronize and addOgcMap when online layers arrive in
     * getShowMapOnlineInfo.
     */
    private var isSynchronize = false

    /**
     * isBaseMap is an index into the topic's base-map list and is used only when no base map is
     * marked in use; a null workspace falls back to the application's shared one.
     */
    fun getShowMapInfo(rectangle2D: Rectangle2D?, incomingWorkspace: Workspace?, isBaseMap: Int = 0,isSynchronize: Boolean = false){
        this.rectangle2D = rectangle2D
        this.isSynchronize = isSynchronize
        workspace = incomingWorkspace ?: BaseApplication.getInstance().mWorkspace
        val specialTopicTableSelect = specialTopicTableDao.selectSpecialTopicTable
        if(ObjectUtils.isNotEmpty(specialTopicTableSelect)){
            getSpecialTopicTableByLayer(specialTopicTableSelect,isBaseMap)
        }else{
            // No topic is marked selected, so the first topic in the full list is loaded instead.
            val specialTopicTable = specialTopicTableDao.specialTopicTableList?.firstOrNull()
            if(specialTopicTable != null){
                getSpecialTopicTableByLayer(specialTopicTable,isBaseMap)
            }
        }
    }

    /**
     * 获取加载图层列表
     * @param specialTopicTable 专题对象
     * @param isBaseMap 默认底图
     */
    private fun getSpecialTopicTableByLayer(specialTopicTable:SpecialTopicTable,isBaseMap: Int){
        // 0 loads offline data right away, 1 starts the online gathering; any other value loads
        // nothing.
        when(specialTopicTable.isOnline){
            0->{
                val offlineLayerMapList = getOfflineLayerMapList(specialTopicTable.specialTopicId)
                for (offlineMap in offlineLayerMapList){
                    // The list holds the base map before the business layers, so they are imported
                    // in that order.
                    importOfflineMapService.importOfflineMapByBase(offlineMap, mapView, workspace)
                }
                val dataLoadBySpecialTopicId = getDataLoadBySpecialTopicId(specialTopicTable.specialTopicId)
                if(dataLoadBySpecialTopicId != null){
                    for (dataLoad in dataLoadBySpecialTopicId){
                        importOfflineMapService.importMapByDataLoad(dataLoad, mapView, workspace)
                    }
                }
                // Restoring the saved view bounds happens only on this offline path, after all
                // imports.
                mapView?.let {
                    setMapLevel(it)
                }
            }
            1->{
                // Passing this as the listener sends the gathered layers back to this instance's
                // getShowMapOnlineInfo.
                getServiceLayerList(specialTopicTable.specialTopicId, isBaseMap, this)
            }
        }
    }

    /**
     * 获取在线专题需要加载的图层数据
     * 底图：手动选中的或当前在用的
     * 业务图：手动选中的
     * @param specialTopicId 专题id
     * @param isBaseMap 默认底图在列表中的下标
     * @param getShowMapOnlineInfo 获取图层信息的监听
     */
    private fun getServiceLayerList(SpecialTopicId:Long,isBaseMap:Int, getShowMapOnlineInfo:GetShowMapOnlineInfo){//算法：分别获取底图和业务图，合并
        // Collects base-map sub-layers first; business sub-layers are appended later inside the
        // async task, which captures this list.
        val serviceSonList:MutableList<ServiceSonListTable> = ArrayList()
        //获取底图  1.先获取手动在用    2.如果不存在在用  则首发全部设置服务
        if(serviceLayerTableDao.getSelectService(SpecialTopicId.toString(),1)){   //是否存在底图在用
            val selectBase = serviceLayerTableDao.getSelectServiceLayer(SpecialTopicId.toString(),1, 1)   //底图表
            if(ObjectUtils.isNotEmpty(selectBase)){
                val baseMapLayerList = serviceSonListTableDao.getServiceSonListTableList(selectBase.serviceId,SpecialTopicId)//底图下面的子数据
                serviceSonList.addAll(baseMapLayerList)//添加底图数据
            }

        }else{
            val baseMapList = serviceLayerTableDao.getServiceLayers(SpecialTopicId.toString(),1)
            if(CollectionUtils.isNotEmpty(baseMapList)){
                val baseMap = baseMapList[isBaseMap]
                if(ObjectUtils.isNotEmpty(baseMap)){
                    val baseMapLayerList = serviceSonListTableDao.getServiceSonListTableList(baseMap.serviceId,SpecialTopicId)//底图下面的子数据
                    serviceSonList.addAll(baseMapLayerList)//添加底图数据
                }
            }else{
                LogUtil.e("-------当前专题不存在底图数据-----")
            }
        }

        //获取业务图层  1.当前手选    2.默认为空
        if(serviceLayerTableDao.getSelectService(SpecialTopicId.toString(),2)){
            val selectBusinessList = serviceLayerTableDao.getSelectBusiness(SpecialTopicId.toString(), 1,2)
            if (CollectionUtils.isNotEmpty(selectBusinessList)){//选中业务图层
                // The per-service sub-layer queries run on an IO thread, and the merge and
                // listener call run on the UI thread, where the map is changed.
                RxJavaUtils.executeAsyncTask(object : RxAsyncTask<List<ServiceLayerTable>,List<ServiceSonListTable>>(selectBusinessList) {

                    override fun doInIOThread(list: List<ServiceLayerTable>): List<ServiceSonListTable> {
                        val businessLayerList:MutableList<ServiceSonListTable> = ArrayList()
                        for (service in list){
                            val businessLayerTable = serviceSonListTableDao.getServiceSonListTableList(service.serviceId,SpecialTopicId)//业务图层下面的子数据
                            businessLayerList.addAll(businessLayerTable)
                        }
                        return businessLayerList
                    }

                    override fun doInUIThread(list: List<ServiceSonListTable>) {
                        // Both branches pass the same list, so an empty business result still
                        // loads the base map.
                        if(CollectionUtils.isNotEmpty(list)){
                            serviceSonList.addAll(list)//添加业务地图
                            getShowMapOnlineInfo.getShowMapOnlineInfo(serviceSonList,getDataLoadBySpecialTopicId(SpecialTopicId))
                        }else{
                            LogUtil.e("----业务图层地图服务获取为空---")
                            getShowMapOnlineInfo.getShowMapOnlineInfo(serviceSonList,getDataLoadBySpecialTopicId(SpecialTopicId))
                        }
                    }
                })
            }
        }else{
            LogUtil.i("---不存在选中的业务图层--")
            getShowMapOnlineInfo.getShowMapOnlineInfo(serviceSonList,getDataLoadBySpecialTopicId(SpecialTopicId)) //没有选中业务图层，只加载底图
        }
    }

    /**
     * 根据专题id获取当前用户选中的数据加载列表
     */
    internal fun getDataLoadBySpecialTopicId(SpecialTopicId:Long):MutableList<DataLoadTable>?{
        // Filters data-load rows by the stored user and the topic id as a string; the result may
        // be null, which callers check.
        return dataLoadTableDao.getDataLoadTableListBySubjectIdSelect(userNumber,SpecialTopicId.toString())
    }

    /**
     * 获取离线专题需要加载在底图以及业务图层
     * 默认底图：手选的
     * 业务图层：业务图层在表中存储，它的select等于true就是加载出来的图层
     */
    private fun getOfflineLayerMapList(SpecialTopicId:Long):MutableList<OfflineMapDataTable>{
        val arrayList = ArrayList<OfflineMapDataTable>()  //离线数据地图对象
        // Type 1 is the base map, added only when exactly one is selected: with two selected, none
        // is added and an error is logged.
        val selectOffline = offlineMapDataTableDao.getSelectOffline(SpecialTopicId, 1)
        if(selectOffline){//已选中默认底图
            val offlineMapSelectList = offlineMapDataTableDao.getSelectOfflineMap(SpecialTopicId, 1)
            if (CollectionUtils.isNotEmpty(offlineMapSelectList)){
                if(CollectionUtils.isLength(offlineMapSelectList,1)) arrayList.addAll(offlineMapSelectList)
                else LogUtil.e("---离线选中底图数不唯一---")
            }
        }
        // All selected type 2 business layers follow the base map in the returned list.
        val isBusiness = offlineMapDataTableDao.getSelectOffline(SpecialTopicId, 2)
        if(isBusiness){//存在业务图层
            val offlineMapBusinessList = offlineMapDataTableDao.getSelectOfflineMap(SpecialTopicId, 2)//获取业务图层
            if(CollectionUtils.isNotEmpty(offlineMapBusinessList)){
                arrayList.addAll(offlineMapBusinessList)//添加业务图层
            }
        }
        return arrayList
    }

    /**
     * 获取在线图层的监听
     * @param serviceLayerList 在线图层地图列表
     */
    override fun getShowMapOnlineInfo(serviceLayerList: List<ServiceSonListTable>,dataLoadList:List<DataLoadTable>?) {
        LogUtil.i("---接收到在线专题需要加载的底图数据--->"+ FastJsonUtils.objectToJson(serviceLayerList))
        // Without a workspace or its datasources nothing is loaded, including the data-load layers
        // below.
        if(workspace == null || workspace!!.datasources == null) return
        if(CollectionUtils.isNotEmpty(serviceLayerList)){//在线图层
            // High-definition mode is switched on only when there are online layers to add.
            mapView?.mapControl?.map?.setHighDefinitionMode(true)//开启高清模式
            if(isSynchronize){
                mapView?.let {
                    addOgcMapService.addOgcMapSynchronize(it,workspace,rectangle2D,serviceLayerList)
                }
            }else{
                mapView?.let {
                    addOgcMapService.addOgcMap(it,workspace,rectangle2D,serviceLayerList)
                }
            }
        }
        // Data-load layers are imported after the online layers, even when no online layers came.
        dataLoadList?.forEach {
            importOfflineMapService.importMapByDataLoad(it,mapView,workspace)
        }

    }
    private fun setMapLevel(mapView: MapView){
        // Reads the bounds saved under this key; if none were saved, the current view is left as
        // it is.
        val rectangle2D = mapViewByQueryService.getOnPauseSaveByRectangle2D("upper_level_map")
        if(rectangle2D != null){
            // The map is refreshed and then the view, so the new bounds are drawn.
            mapView.mapControl.map.viewBounds = rectangle2D
            mapView.mapControl.map.refresh()
            mapView.refresh()
        }
    }

    /**
     * 跳转到当前定位位置并添加标注
     */
    fun locationInfo(){
      // Uses the stored location record, with longitude as the point's x and latitude as its y.
      val LocationGpsOrNetWorkTable = locationGpsInfoService.locationGpsOrNetWorkTable
      val longitude = LocationGpsOrNetWorkTable.longitude
      val latitude = LocationGpsOrNetWorkTable.latitude
      val point2D = Point2D(longitude,latitude)
      mapView?.mapControl?.map?.setCenter(point2D)
      mapViewByQueryService.addCallOutByLocation(mapView,point2D)
        mapView?.mapControl?.map?.refresh()
    }
    /**
     * 地图放大
     */
    fun mapEnlarge(){
        // A factor of 1.5 zooms in; mapNarrow's 0.5 zooms out by half the scale.
        mapView?.mapControl?.map?.zoom(1.5)
    }
    /**
     * 地图缩小
     */
    fun mapNarrow(){
        mapView?.mapControl?.map?.zoom(0.5)
    }
    /**
     * 释放地图资源
     */
    fun mapViewDispose(){
        // The map is closed and child views removed before dispose frees the map itself.
        mapView?.mapControl?.map?.close()
        mapView?.removeAllViews()
        mapView?.mapControl?.map?.dispose()
    }






}
