/*
 * Switches the layers shown in a MapView to those of a chosen special topic, using either online
 * OGC services or local offline files. switchSpecialTopic chooses the path. The online path reads
 * the main-map and business-map sublayer records on an IO thread, then hands them to
 * switchSpecialByLayer, which runs a second async task. That task reuses open datasources, shows
 * existing layers, adds missing datasets, and finally restores the saved view range. The offline
 * path runs on the caller's thread and dispatches each base and business file record to a UDB, SHP
 * or SCI loader. Every loader names layers "dataset@alias". When serviceUseFact is 1 the new layer
 * is moved to the bottom of the stack; when it is 2 it stays where it was added.
 */
package com.torrerio.sinfcloud.imobile.layers

import android.content.Context

import com.torrerio.data.DataConversion
import com.torrerio.data.Dataset
import com.torrerio.data.Datasource
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.dao.OfflineMapDataTableDao
import com.torrerio.databaselibrary.dao.ServiceLayerTableDao
import com.torrerio.databaselibrary.dao.ServiceSonListTableDao
import com.torrerio.databaselibrary.table.OfflineMapDataTable
import com.torrerio.databaselibrary.table.ServiceLayerTable
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.mapping.Layer
import com.torrerio.mapping.Layers
import com.torrerio.mapping.Map
import com.torrerio.mapping.MapControl
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.entity.SwitchLayerInfo
import com.torrerio.sinfcloud.imobile.local.ImportSciService
import com.torrerio.sinfcloud.imobile.local.ImportUdbService
import com.torrerio.sinfcloud.imobile.ogc.AddOgcMapService
import com.torrerio.sinfcloud.imobile.ogc.DataSourceUtils
import com.torrerio.sinfcloud.imobile.ogc.GetOgcDataSourcesServiceUtils
import com.torrerio.sinfcloud.imobile.ogc.GetOnlineMapServiceUtils
import com.torrerio.sinfcloud.imobile.ogc.OgcDatasourceService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.LogPrintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils

/**
 * Every loader first looks up datasources in this shared workspace by name and opens a file or
 * connection only when the lookup fails, so repeated switches reuse whatever the workspace already
 * holds.
 */
class SwitchSpecialTopicalService(private val mContext: Context,
                                  private val workspace: Workspace,
                                  private val mapViewByQueryService: MapViewByQueryService) : AppService(mContext) {


    /**
     * Both OGC helpers come from singleton providers in init, so all instances of this class share
     * the same service objects.
     */
    private val ogcDataSourceService: OgcDatasourceService
    private val addOgcMapService: AddOgcMapService
    /**
     * The service layer table supplies each parent service's serviceUseFact, which decides where a
     * reused online dataset's layer is placed.
     */
    private val serviceLayerTableDao = ServiceLayerTableDao(mContext)
    private val serviceSonListTableDao= ServiceSonListTableDao(mContext)
    private val offlineMapDataTableDao = OfflineMapDataTableDao(mContext)    //离线数据表

    /**
     * These two services are used only when a UDB or SCI file is not yet open in the workspace;
     * they open the file and add its layers.
     */
    private val importUdbService= ImportUdbService(mContext)
    private val importSciService= ImportSciService(mContext)

    init {
        ogcDataSourceService = GetOgcDataSourcesServiceUtils.getInstance().getOgcDatasourceService(mContext)
        addOgcMapService = GetOnlineMapServiceUtils.getInstance().getAddOgcMapService(mContext)
    }

    /**
     * 隐藏当前地图中的所有图层
     */
    fun getCurrentLayerByVisible(mapView:MapView) {
        // Layers are only hidden, never removed, so a later switch that finds a layer by its name
        // just makes it visible again.
        val mapControl: MapControl = mapView.getMapControl()
        val map: Map = mapControl.getMap()
        val layers: Layers = map.getLayers()
        val count: Int = layers.getCount()
        for (i in 0 until count) {
            val layer: Layer = layers.get(i)
            layer.isVisible=false
        }
        // The map is refreshed before the view so that the view redraws the map's new visibility
        // state.
        map.refresh()
        mapView.refresh()
    }

    /**
     * 通过当前图层切换对应的新专题图
     * @param mapView
     * @param serviceSonListTables
     */
    private fun switchSpecialByLayer(mapView:MapView, serviceSonListTables:List<ServiceSonListTable>) {
        // The work runs on an IO thread, and doInUIThread receives the Boolean that doInIOThread
        // returns.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<List<ServiceSonListTable>, Boolean?>(serviceSonListTables) {
            override fun doInIOThread(serviceSonListTables: List<ServiceSonListTable>): Boolean? {
                // Names of layers that already exist are collected here and made visible only
                // after every sublayer record has been processed.
                val layerNames= ArrayList<String>()    //存放图层名称空间
                val layers: Layers = mapView.getMapControl().getMap().getLayers()
                //对图层集进行循环处理
                for (serviceSonListTable in serviceSonListTables) {
                    // A non-empty result means the datasource is already open, so its datasets are
                    // reused. Otherwise a connection is opened and the whole datasource is added
                    // through addOgcByDataSource, using the sublayer record's own serviceUseFact
                    // rather than the parent service's.
                    var dataSource: Datasource? = ogcDataSourceService.getDatasourceByOgcMapInfo(workspace, serviceSonListTable)
                    //如果当前数据源存在
                    if (ObjectUtils.isNotEmpty(dataSource)) {
                        //判断当前图层是否存在于图层集中，如果存在，则改变当前图层的 可见性
                        val datasetNum: Int = dataSource!!.getDatasets().getCount()
                        for (i in 0 until datasetNum) {
                            //名称空间
                            val layerName: String = dataSource.getDatasets().get(i).getName() + "@" + serviceSonListTable.serviceAliasName
                            //图层存在于图层集中，则记录下来稍后改变可见性,否则上图
                            if (layers.contains(layerName)) {
                                layerNames.add(layerName)
                            } else {
                                // The placement rule comes from the parent service record; if that
                                // record is missing, the dataset is skipped without any log.
                                val serviceLayerTable: ServiceLayerTable? = serviceLayerTableDao.getServiceLayerTable(serviceSonListTable.serviceParentId)
                                 if (ObjectUtils.isNotEmpty(serviceLayerTable)) {
                                     val type: Int? = serviceLayerTable!!.serviceUseFact
                                     // With value 1 the layer is added and then moved to the
                                     // bottom of the stack, so base maps draw beneath everything
                                     // else. With value 2 it is added and left in place. Any other
                                     // value, including null, adds nothing.
                                     when (type) {
                                         1 -> {
                                             val mlayer: Layer = layers.add(dataSource.getDatasets().get(i), true)
                                             val index: Int = layers.indexOf(mlayer.getName())
                                             if (layers.moveToBottom(index)) {
                                                 LogUtil.i("---图层移动成功----")
                                             }
                                         }
                                         2 -> {
                                             layers.add(dataSource.getDatasets().get(i), true)
                                         }
                                     }
                                 }
                            }
                        }
                    } else {
                        //打开数据源连接--再上图
                        dataSource = ogcDataSourceService.openDatasourceConnectionInfo(workspace, serviceSonListTable)
                        //数据源连接加载成功，则直接上图
                        if (ObjectUtils.isNotEmpty(dataSource)) {
                            //开始上图
                            addOgcMapService.addOgcByDataSource(mapView,workspace,dataSource!!,serviceSonListTable.serviceUseFact)
                        }
                    }

                }
                //对已存在的图层统一改变可见性
                if (CollectionUtils.isNotEmpty(layerNames)) {
                    // The layer collection is read again because layers may have been added above;
                    // a collected name that cannot be found is only logged.
                    val layers0: Layers = mapView.getMapControl().getMap().getLayers()
                    for (layerName in layerNames) {
                        if (layers0.contains(layerName)) {
                            LogUtil.i("----存在图层--->$layerName")
                            layers0.get(layerName).isVisible=true
                        } else {
                            LogUtil.e("----不存在图层--->$layerName")
                        }
                    }
                }

               //打印图层详情
                val mapLayers: MutableList<SwitchLayerInfo> = ArrayList<SwitchLayerInfo>()
                // This builds a snapshot of index, name and visibility for every layer and logs it
                // as JSON; it does not change the map.
                val layers1: Layers = mapView.mapControl.map.layers
                val count: Int = layers1.count
                for (i in 0 until count) {
                    val name: String = layers1.get(i).name
                    val visible = layers1.get(i).isVisible
                    mapLayers.add(SwitchLayerInfo(i, name, visible))
                }
                LogPrintUtils.jsonTag("专题切换", GsonUtils.beanToString(mapLayers))
                // The result is always true, so the UI step always runs.
                return true
            }


            // The UI step reapplies the rectangle saved under "VIEWABLE_RANGE" and refreshes the
            // map and then the view.
            override fun doInUIThread(state: Boolean?) {
                if (state!!) {
                    //重新定位视角
                    val rectangle2D= mapViewByQueryService.getOnPauseSaveByRectangle2D("VIEWABLE_RANGE")
                    mapViewByQueryService.setRectangle2D(rectangle2D,mapView)
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }
        })
    }

    /**
     * 根据专题ID切换专题
     * @param mapView
     * @param SpecialTopicId
     * @param IsOnline
     */
    fun switchSpecialTopic(mapView: MapView, SpecialTopicId:Long, IsOnline: Int){
        // 0 selects offline and 1 selects online; any other value does nothing. The offline path
        // finishes before this method returns, while the online path returns at once and updates
        // the map later.
        when(IsOnline){
            //离线场景
            0 ->{
                getOfflineLayer(mapView,SpecialTopicId)
            }
            //在线场景
            1 ->{
                getOnlineLayers(mapView,SpecialTopicId)
            }
        }
    }

    /**
     * 根据专题Id获取服务列表
     * @param mapView
     * @param specialTopicId
     */
    private fun getOnlineLayers(mapView: MapView, specialTopicId:Long) {
        // The topic id is passed into the task as a String, so the DAO queries below receive its
        // text form.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, List<ServiceSonListTable>>(specialTopicId.toString()) {
            override fun doInIOThread(specialTopicId: String): List<ServiceSonListTable> {
                val serviceSonListTableList= ArrayList<ServiceSonListTable>()
                //查询是否存在选中的服务
                if (serviceLayerTableDao.getSelectService(specialTopicId.toString(), 1)) {
                    //查主图
                    val mapInfo = serviceLayerTableDao.getSelectServiceLayer(specialTopicId.toString(), 1, 1)
                    if (ObjectUtils.isNotEmpty(mapInfo)) {
                        //查业务图
                        val layers = serviceLayerTableDao.getSelectBusiness(specialTopicId.toString(), 1, 2)
                        //先查主图对应的 服务里的所有子图层
                        //查找业务图对应的服务里面的所有子图层
                        if (CollectionUtils.isNotEmpty(layers)) {
                            // Main-map sublayers are added first and each business service's
                            // sublayers follow, so switchSpecialByLayer processes the base layers
                            // before the business layers.
                            val baseLayerList: List<ServiceSonListTable> = getServiceSonListTableList(mapInfo.serviceId, mapInfo.specialTopicId)
                            serviceSonListTableList.addAll(baseLayerList)
                            for (layer in layers) {
                                val businessLayerList: List<ServiceSonListTable> = getServiceSonListTableList(layer.serviceId, layer.specialTopicId)
                                serviceSonListTableList.addAll(businessLayerList)
                            }
                        } else { //查找主图服务里面的所有子图层
                            // With no business maps, only the main service's sublayers are loaded.
                            val baseLayerList: List<ServiceSonListTable> = getServiceSonListTableList(mapInfo.serviceId, mapInfo.specialTopicId)
                            serviceSonListTableList.addAll(baseLayerList)
                        }
                    }
                } else {
                    // An empty list is returned here, and the UI step then skips switching.
                    LogUtil.e("当前专题不存在选中的底图")
                }
                return serviceSonListTableList
            }


            // A null or empty list leaves the map unchanged; otherwise switching continues on a
            // new async task.
            override fun doInUIThread(serviceSonListTables: List<ServiceSonListTable>?) {
                if (CollectionUtils.isNotEmpty(serviceSonListTables)) {
                    switchSpecialByLayer(mapView, serviceSonListTables!!)
                }
            }
        })
    }

    /**
     * 根据服务ID与专题ID获取子图层列表
     * @param serviceId
     * @param specialTopicId
     * @return
     */
    private fun getServiceSonListTableList(serviceId: Long, specialTopicId: Long): List<ServiceSonListTable> {
        // Sublayers are filtered by both service and topic, so the same service can yield
        // different sublayers under different topics.
        return serviceSonListTableDao.getServiceSonListTableList(serviceId, specialTopicId)
    }


    /**
     *离线场景下图层切换
     * @param mapView
     * @param specialTopicId
     */
    private fun getOfflineLayer(mapView: MapView,specialTopicId:Long){
        // Nothing is loaded unless base-map offline data (kind 1) exists. Business data (kind 2)
        // is loaded only after every base record, and each record goes through the same file-type
        // dispatch.
        if (offlineMapDataTableDao.getSelectOffline(specialTopicId, 1)) {
            // One Layers instance is fetched here and shared by every loader call for this topic.
            val layers: Layers = mapView.mapControl.map.layers
            //先查询是否拥有业务图
            if (offlineMapDataTableDao.getSelectOffline(specialTopicId, 2)) {
                val baseMapInfo = offlineMapDataTableDao.getSelectOfflineMap(specialTopicId, 1)
                val businessMap = offlineMapDataTableDao.getSelectOfflineMap(specialTopicId, 2)
                for (offlineMapDataTable in baseMapInfo) {
                    offlineByLocationFile(offlineMapDataTable,mapView,layers)
                }
                //离线加载业务图
                for (offlineMapDataTable in businessMap) {
                    offlineByLocationFile(offlineMapDataTable,mapView,layers)
                }
            } else { //仅加载主图
                val baseMapInfo = offlineMapDataTableDao.getSelectOfflineMap(specialTopicId, 1)
                for (offlineMapDataTable in baseMapInfo) {
                    offlineByLocationFile(offlineMapDataTable,mapView,layers)
                }
            }
        } else {
            LogUtil.e("------不存在底图数据----")
        }
    }


    /**
     * 按文件类型离线加载图层
     * @param offlineMapDataTable
     * @param mapView
     * @param layers
     */
    private fun offlineByLocationFile(offlineMapDataTable: OfflineMapDataTable, mapView:MapView, layers: Layers) {
       // Type 1 is UDB, 2 is SHP and 3 is SCI; a record of any other type is ignored.
       when(offlineMapDataTable.type){
           //udb离线查询
           1 ->{
               offlineByUdb(offlineMapDataTable,mapView,layers)
           }
           //shp 离线查询
           2 ->{
               offlineByShp(offlineMapDataTable,mapView,layers)
           }
           //sci 离线查询
           3 ->{
               offlineBySci(offlineMapDataTable,mapView,layers)
           }
       }
    }

    /**
     * 离线加载 UDB 专题图
     * @param offlineMapDataTable
     * @param mapView
     * @param layers
     */
    private fun offlineByUdb(offlineMapDataTable: OfflineMapDataTable, mapView:MapView, layers: Layers){
        // The datasource alias is the file name without its extension; for example, ".../city.udb"
        // gives "city", and a dataset "Roads" in it becomes the layer "Roads@city".
        val name: String = FileUtils.getFileNameNoExtension(offlineMapDataTable.filePath)
        // A null result means the UDB file is not open yet, so it is opened and all of its layers
        // are added by importUdbService instead.
        val datasource: Datasource? = workspace.datasources.get(name)
        //存在当前数据源，直接读取里面的数据集
        if (datasource!=null) {
            val datasetNum: Int = datasource.datasets.count
            for (i in 0 until datasetNum) {
                //名称空间
                val layerName: String = datasource.datasets.get(i).name + "@" + name
                //图层存在于图层集中，则改变图层可见性，否则上图
                if (layers.contains(layerName)) {
                    layers.get(layerName).isVisible = true
                } else {
                    // This follows the same placement rule as the online path: 1 adds the layer
                    // and moves it to the bottom, 2 adds it only, and other values add nothing.
                    when (offlineMapDataTable.serviceUseFact) {
                        1 -> {
                            val layer: Layer = layers.add(datasource.datasets.get(i), true)
                            val index: Int = layers.indexOf(layer.name)
                            if (layers.moveToBottom(index)) {
                                LogUtil.i("---图层移动成功----")
                            }
                        }
                        2 -> layers.add(datasource.datasets.get(i), true)
                    }
                }
            }
        }else{
            //数据源未打开，则打开 udb 数据源
            val openedDatasource = importUdbService.openDataSourceByUdb(offlineMapDataTable.filePath, workspace)
            //加载成功
            if (openedDatasource != null) {
                // When the file cannot be opened, the record is skipped without any log.
                importUdbService.addLayerByDataSource(openedDatasource,mapView,workspace,offlineMapDataTable.serviceUseFact)
            }
        }
    }

    /**
     * 离线加载 shp
     * @param offlineMapDataTable
     * @param layers
     * @return void
     */
    private fun offlineByShp(offlineMapDataTable: OfflineMapDataTable, mapView: MapView,layers: Layers){
        //读取 dataRes ----用户专用文件管理数据源池
        val datasource= workspace.datasources.get("dataRes")
        // All SHP files are imported into the workspace datasource "dataRes"; if that datasource
        // is not open, the record is skipped without any log.
        if (datasource != null) {
            //获取当前文件名称
            val datasetName: String = FileUtils.getFileNameNoExtension(offlineMapDataTable.filePath)
            //是否 Shp文件 存在于 datasource中
            if (datasource.datasets.contains(datasetName)) {
                LogUtil.i("-----当前数据源存在于数据集中----")
                //获取数据集 shp 图层集中 在工作空间中的名字为 图层集名称@数据源别名
                val dataset: Dataset = datasource.datasets.get(datasetName)
                // The dataset is looked up by the file name, and the layer name uses the datasource
                // alias; for example, "rivers.shp" gives the layer name "rivers@dataRes".
                val layerName: String = dataset.name + "@" + datasource.alias
                //是否图层集中存在该图层
                if (layers.contains(layerName)) {
                    layers.get(layerName).isVisible = true
                } else { //直接上图
                    when (offlineMapDataTable.serviceUseFact) {
                        1 -> {
                            val layer: Layer = layers.add(dataset, true)
                            val index: Int = layers.indexOf(layer.name)
                            if (layers.moveToBottom(index)) {
                                LogUtil.i("---图层移动成功----")
                            }
                        }
                        2 -> layers.add(dataset, true)
                    }
                }
            } else { //如果不存在数据集中，则导入该文件
                LogUtil.i("-----当前文件不存在于指定数据源中-----")
                // An exception thrown during import is caught and leaves isImport false, so a
                // failed import is only logged.
                var isImport: Boolean = false
                try {
                    isImport = DataConversion.importSHP(offlineMapDataTable.filePath, datasource)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                if (isImport) {
                    LogUtil.i("---------Shp文件导入成功-------")
                    //重新解析
                    if (datasource.datasets.contains(datasetName)) {
                        // After import the dataset is looked up again under the file name, and it
                        // is added only if that name now exists. This call requires a non-null
                        // serviceUseFact.
                        DataSourceUtils.addLayerByDataSet(datasource.datasets.get(datasetName), layers, offlineMapDataTable.serviceUseFact!!)
                    }
                } else {
                    LogUtil.i("---------Shp文件导入失败-------")
                }
            }
        }
    }


    /**
     * 离线加载 SCI 缓存
     * @param offlineMapDataTable
     * @param mapView
     * @param layers
     */
    private fun offlineBySci(offlineMapDataTable: OfflineMapDataTable, mapView: MapView,layers: Layers){
        // SCI caches follow the UDB pattern: the alias is the file name without its extension, and
        // datasets of an open datasource are reused by their layer name.
        val name: String = FileUtils.getFileNameNoExtension(offlineMapDataTable.filePath)
        val datasource= workspace.datasources.get(name)
        //存在数据源
        if (datasource!=null) {
            val datasetNum: Int = datasource.datasets.count
            for (i in 0 until datasetNum) {
                //名称空间
                val layerName: String = datasource.datasets.get(i).name+"@"+ name
                //图层存在于图层集中，则改变图层可见性,否则上图
                if (layers.contains(layerName)) {
                    layers.get(layerName).isVisible=true
                } else {
                    //获取到工作空间,并读取数据中的数据集 对图层挨个进行处理
                    when (offlineMapDataTable.serviceUseFact) {
                        1 -> {
                            val mLayer: Layer = layers.add(datasource.datasets.get(i), true)
                            val index: Int = layers.indexOf(mLayer.name)
                            if (layers.moveToBottom(index)) {
                                LogUtil.i("---图层移动成功----")
                            }
                        }
                        2 -> layers.add(datasource.datasets.get(i), true)
                    }
                }
            }
        }else{
            // When the cache file cannot be opened, nothing is added and nothing is logged.
            val datasource= importSciService.openDataSourceBySci(offlineMapDataTable.filePath,workspace)
            if (datasource!=null) {
                importSciService.addLayerByDataSource(datasource,mapView,workspace,offlineMapDataTable.serviceUseFact)
            }
        }
    }

}
