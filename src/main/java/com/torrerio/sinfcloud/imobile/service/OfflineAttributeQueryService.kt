/*
 * Answers a tap on the map by gathering vector datasets, querying each one around the tapped
 * point, and turning the hits into DataLoadAttributeTable rows. The two public entry points differ
 * only in how they pick datasets: one uses a single loaded file record, the other a list of
 * service entries. Both hand their datasets and a topic id to getDataSetVector, which queries
 * within MapConstantConfigTag.QUERY_RADIUS and passes the non-empty recordsets on to
 * getRecordSetByAttribute. That step reuses rows already stored in the DAO under the record id,
 * topic id and dataset name, or else builds and saves a new row. Results reach the caller only
 * through QueryAttributeResult, and every empty outcome shows a toast instead.
 */
package com.torrerio.sinfcloud.imobile.service

import android.content.Context

import com.torrerio.configlibrary.constant.MapConstantConfigTag
import com.torrerio.data.CursorType
import com.torrerio.data.DatasetVector
import com.torrerio.data.GeoPoint
import com.torrerio.data.Geometry
import com.torrerio.data.GeometryType
import com.torrerio.data.Point2D
import com.torrerio.data.Recordset
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.dao.DataLoadAttributeTableDao
import com.torrerio.databaselibrary.table.DataLoadAttributeTable
import com.torrerio.databaselibrary.table.DataLoadTable
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.torrerio.sinfcloud.baselibrary.entity.MapViewAttributesInfo
import com.torrerio.sinfcloud.imobile.api.QueryAttributeResult
import com.torrerio.sinfcloud.imobile.ogc.OgcCoordinateUtils

import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils

/**
 * workspace supplies the datasources and datasets, mapView supplies layer visibility, and
 * dataLoadAttributeTableDao serves as the store that is read before a row is built and written
 * after.
 */
class OfflineAttributeQueryService(private val mContext: Context,
                                   private val workspace: Workspace,
                                   private val mapView: MapView,
                                   private val dataLoadAttributeTableDao: DataLoadAttributeTableDao) : AppService(mContext) {

   /**
    * 通过单击 查询数据集下所有要素信息
    */
    fun doQueryDataLoadByPoint(cachePoint: Point2D, dataLoadTable: DataLoadTable,queryAttributeResult: QueryAttributeResult) {
        val dataSetVectorList = ArrayList<DatasetVector>()
        //此处对导入 图层数据 和 shp文件 查询区分
        if (dataLoadTable.fileType == "1") {
            //defaultDataSourceAlias
            val dataSource = workspace.datasources.get("dataRes")
            val dataSet = dataSource.datasets.get(dataLoadTable.fileNotSuffixFileName)
            // If the dataset is missing or is not vector, this cast throws.
            dataSetVectorList.add(dataSet as DatasetVector)
        } else {
            val layers = mapView.mapControl.map.layers
            //获得数据源
            val ds = workspace.datasources
            val datasourceIndex = ds.indexOf(dataLoadTable.fileNotSuffixFileName)
            if (datasourceIndex > -1) {
                val datasource = ds[datasourceIndex]
                val datasetCount = datasource.datasets.count
                for (j in 0 until datasetCount) {
                    val dataset = datasource.datasets[j]
                    // Layers are keyed as dataset name plus "@" plus datasource alias, for example
                    // "Roads@City". Datasets without a layer or with a hidden layer are skipped.
                    val layerName = dataset.name + "@" + datasource.alias
                    if (layers.contains(layerName) && layers[layerName].isVisible) {
                        (dataset as? DatasetVector)?.let { dataSetVectorList.add(it) }
                    }
                }
            }

        }

        if (CollectionUtils.isNotEmpty(dataSetVectorList)){
            // subjectId becomes the topic id, which forms part of the DAO lookup key for saved
            // attribute rows.
            val specialTopicId = dataLoadTable.subjectId.toLong()
            getDataSetVector(dataSetVectorList,cachePoint,specialTopicId,queryAttributeResult)

        } else {
            ToastUtil.show("未获取到记录集")
        }

    }

    /**
     * 通过单击 查询数据集下所有要素信息
     */
    fun doQueryByPoint(cachePoint: Point2D, serviceSonListTables: List<ServiceSonListTable>, queryAttributeResult: QueryAttributeResult) {
        val dataSetVectorList = ArrayList<DatasetVector>()
        val layers = mapView.mapControl.map.layers
        //遍历所有 数据源
        serviceSonListTables.forEach { datasourceTable ->
            if (FileUtils.getFileSuffix(datasourceTable.serviceUrl) == "shp") {
                //defaultDataSourceAlias
                val dataSource = workspace.datasources.get("dataRes")
                val dataSet = dataSource.datasets.get(datasourceTable.serviceAliasName)
                dataSetVectorList.add(dataSet as DatasetVector)
            } else {
                val datasource = workspace.datasources[datasourceTable.serviceAliasName]
                if (ObjectUtils.isNotEmpty(datasource)) {
                    val datasets = datasource.datasets
                    val count = datasets.count
                    for (j in 0 until count) {
                        // The layer key is built from serviceAliasName, not from the datasource's
                        // own alias, so the two must match for a layer to be found.
                        val layerName = datasets[j].name + "@" + datasourceTable.serviceAliasName
                        if (layers.contains(layerName) && layers[layerName].isVisible) {
                            (datasets[j] as? DatasetVector)?.let { dataSetVectorList.add(it) }
                        }
                    }
                }

            }
        }

        if (CollectionUtils.isNotEmpty(dataSetVectorList)){
            // Only the first entry's topic id is used for all datasets. The list cannot be empty
            // here, because a non-empty dataset list needs at least one entry.
            val specialTopicId = serviceSonListTables[0].specialTopicId
            getDataSetVector(dataSetVectorList,cachePoint,specialTopicId,queryAttributeResult)
        } else {
            ToastUtil.show("未获取到记录集")
        }

    }


    /**
     * 从数据集中 通过 单击点查询要素
     * 遍历所有数据集,取所有结果
     */
    private fun getDataSetVector(dataSetVectorList: List<DatasetVector>, cachePoint: Point2D,specialTopicId:Long, queryAttributeResult: QueryAttributeResult) {
        val recordSetList = ArrayList<Recordset>()
        dataSetVectorList.forEach {
            //根据图层数据集的坐标系 与 用户点击点坐标比对
            if (OgcCoordinateUtils.getCoordinateByDataSet(it)) {
                //用户点击点，转化为几何类 传递信息
                val geoPoint = GeoPoint(cachePoint)
                LogUtil.e("${geoPoint.x}------${geoPoint.y}")
                // The query keeps features within QUERY_RADIUS of the point. Each dataset yields
                // its own recordset, so several layers can all contribute hits.
                val recordSet = it.query(geoPoint, MapConstantConfigTag.QUERY_RADIUS.toDouble(), CursorType.DYNAMIC)
                if (recordSet.recordCount < 1) {
                    LogUtil.i("---------未获取到搜索结果-------")
                    recordSet.close()
                    recordSet.dispose()
                    // Returning from the lambda acts as "continue": empty recordsets are dropped
                    // and the loop goes on.
                    return@forEach
                }
                recordSetList.add(recordSet)
            } else {
                LogUtil.e("-------当前数据坐标系与导入数据坐标系不一致-----")
            }
   }
        if (CollectionUtils.isNotEmpty(recordSetList)) {
            getRecordSetByAttribute(recordSetList,specialTopicId, queryAttributeResult)
            recordSetList.forEach { it.close(); it.dispose() }
        } else {
            // The toast appears both when no dataset matches the coordinate system and when no
            // feature lies within the radius.
            ToastUtil.show("未查询到数据，请放大地图显示范围")
        }
    }

    /**
     * 根据记录集属性，获取属性表信息
     */
    private  fun getRecordSetByAttribute(recordSetList: List<Recordset>,specialTopicId: Long, queryAttributeResult: QueryAttributeResult){
       val attributeTableList = ArrayList<DataLoadAttributeTable>()
        recordSetList.forEach { recordSet ->
            recordSet.moveFirst()
            while (!recordSet.isEOF) {
                recordSet.let {
                    // Every record of each recordset is read in turn. Its id, the topic id
                    // and its dataset, as name@alias, form the cache key.
                    val datasetName = it.dataset.name + "@" + it.dataset.datasource.alias
                    val queryAttribute = dataLoadAttributeTableDao.getDataLoadAttributeTableList(it.id,specialTopicId,datasetName)
                    if (CollectionUtils.isNotEmpty(queryAttribute)) {
                        attributeTableList.addAll(queryAttribute)
                        // A cache hit adds the stored rows and skips building a new one, so saving happens
                        // at most once per id, topic and dataset.
                        return@let
                    }

                    LogUtil.e("---属性表SmID---${it.id}")
                    val mapAttribute = ArrayList<MapViewAttributesInfo>()
                    val fieldInfoList = it.fieldInfos
                    val fieldCount = fieldInfoList.count
                    // Every field, system fields included, becomes one key/value entry, with the value
                    // stored as text and an empty (null) value as an empty string.
                    for (i in 0 until fieldCount) {
                        val key = fieldInfoList[i].name
                        //对值进行toString
                        val value = it.getFieldValue(key)?.toString() ?: ""

                        //属性键值对放入属性实体
                        val mapViewAttributesInfo = MapViewAttributesInfo::class.java.newInstance()
                        mapViewAttributesInfo.attributesKey = key
                        mapViewAttributesInfo.attributesValue = value
                        mapAttribute.add(mapViewAttributesInfo)
                    }
                    val dataLoadAttributeTable = DataLoadAttributeTable()
                    dataLoadAttributeTable.smID = it.id
                    dataLoadAttributeTable.specialTopicId = specialTopicId
                    dataLoadAttributeTable.datasetName = datasetName
                    //属性存表
                    dataLoadAttributeTable.attributesMapJson = GsonUtils.beanToString(mapAttribute)
                    //获取当前记录的几何对象
                    val geometry = it.geometry
                    // An empty geometry leaves geometryType, geoStyleJson and geoJSON unset, but the row
                    // is still saved.
                    if (!geometry.isEmpty) {
                        //保存几何的geo要素集合类型
                        val geoType = geometry.type
                        dataLoadAttributeTable.geometryType = if (geoType == GeometryType.GEOPOINT) {
                            1
                        } else if (geoType == GeometryType.GEOLINE) {
                            2
                        } else if (geoType == GeometryType.GEOREGION) {
                            3
                        } else {
                            0
                        }
                        val style = geometry.style
                        if (style != null) {
                            //保存风格json
                            val styleJson = geometry.style.toJson()
                            dataLoadAttributeTable.geoStyleJson = styleJson
                        } else {
                            LogUtil.e("----几何风格为空---")
                        }
                        //保存geoJson
                        val geoJSON = geometry.toGeoJSON()
                        dataLoadAttributeTable.geoJSON = geoJSON
                    }
                    dataLoadAttributeTable.saveTime = DateUtils.getDateNow()
                    //保存属性记录，之后根据属性表SMID+专题id检索
                    val result = dataLoadAttributeTableDao.add(dataLoadAttributeTable)
                    if (result) {
                        attributeTableList.add(dataLoadAttributeTable)
                    }

                }
                recordSet.moveNext()
            }
        }
        LogUtil.e("获取到的属性："+FastJsonUtils.objectToJson(attributeTableList))
        // The callback fires only when at least one row exists; otherwise the user gets a toast
        // and the caller hears nothing.
        if (CollectionUtils.isNotEmpty(attributeTableList)){
            //将属性传递到下层调用
            queryAttributeResult.getQueryAttributeResult(attributeTableList)
        }else{
            ToastUtil.show("属性信息为空")
        }

    }

}
