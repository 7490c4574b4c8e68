/*
 * Runs a "nearby" query for a list of elements one table at a time, and draws the matching
 * features on the map's tracking layer. For the current element it first removes the geometries
 * drawn last time for that table. It then gets the table schema from the local cache, or from the
 * server, which answers through getTableFieldData. With that schema it posts a point "near" query
 * around the device location, draws and caches the returned geometries, and calls finishOrNext to
 * move to the next element. The fields index, tableName and queryNearbyElementList are shared by
 * every step, so only one chain may run at a time.
 */
package com.torrerio.nearbymodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Size2D
import com.torrerio.data.Toolkit
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.nearbymodule.entity.NearbyElement
import com.torrerio.nearbymodule.entity.NearlyElementGeometry
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.GeometryFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class NearbyFragmentControlService(
    private val mContext: Context,
    private val trackingLayer: TrackingLayer,
    private val mapView: MapView,
    private val scope: CoroutineScope,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
    private val getSchemaDataService: GetSchemaDataService = GetSchemaDataService(mContext)
) : AppService(mContext), GetTableFieldData {

    /**
     * Built with this service as its third argument, so the details service can call back into
     * this instance.
     */
    val nearbyFragmentDetailsControlService: NearbyFragmentDetailsControlService =
        NearbyFragmentDetailsControlService(mContext, scope, this)

    /**
     * Read once, when the service is constructed; every later query is centred on this value, even
     * if the device moves afterwards.
     */
    private val location = GetLocationUtils.getInstance().getCurrentLocation(mContext)

    /**
     * Holds the elements of the current run; index points into it and finishOrNext walks it from
     * the first to the last.
     */
    private val queryNearbyElementList: MutableList<NearbyElement> = ArrayList()

    private var index = 0

    /**
     * Set by getNearbyQueryByServer before each request; getServerResult and the result cache read
     * it afterwards, so it must still name the table of the request in flight.
     */
    private var tableName: String? = null

    /**
     * A null or empty list does nothing; otherwise the list replaces any earlier run, index
     * returns to 0, and only the first element is started here, because finishOrNext starts the
     * rest.
     */
    fun getSchemaDataByServer(nearbyElementList: List<NearbyElement>?) {
        if (CollectionUtils.isNotEmpty(nearbyElementList)) {
            queryNearbyElementList.clear()
            queryNearbyElementList.addAll(nearbyElementList!!)
            index = 0
            scope.launch(Dispatchers.Main) {
                // The next steps run only when every old geometry of this table was removed; the
                // map and the view are then refreshed so the removed features disappear.
                if (deletedGeometry(queryNearbyElementList[index].tableName)) {
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                    val schemaInfoData =
                        getCacheTableSchema(queryNearbyElementList[index].tableName)
                    if (ObjectUtils.isNotEmpty(schemaInfoData)) {
                        queryElementInfo(schemaInfoData!!)
                    } else {
                        // On a cache miss the schema is fetched from the server and handed to
                        // getTableFieldData, which continues the same chain.
                        getSchemaDataService.getSchemaDataByServer(
                            queryNearbyElementList[index].tableName,
                            this@NearbyFragmentControlService,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * 查询点击的item
     */
    fun getSelectedByServer(nearbyElement: NearbyElement) {
        // Starts a run of a single element, so finishOrNext finds index equal to size minus one
        // and closes the loading dialog after this one query.
        queryNearbyElementList.clear()
        queryNearbyElementList.add(nearbyElement)
        index = 0
        scope.launch(Dispatchers.Main) {
            if (deletedGeometry(nearbyElement.tableName)) {
                mapView.mapControl.map.refresh()
                mapView.refresh()
                val schemaInfoData = getCacheTableSchema(nearbyElement.tableName)
                if (ObjectUtils.isNotEmpty(schemaInfoData)) {
                    queryElementInfo(schemaInfoData!!)
                } else {
                    getSchemaDataService.getSchemaDataByServer(
                        nearbyElement.tableName,
                        this@NearbyFragmentControlService,
                        false
                    )
                }
            }
        }
    }

    /**
     * Callback for a schema fetched from the server; a null or empty schema ends the chain here.
     */
    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {
            io.reactivex.rxjava3.core.Observable.just(schemaInfoData!!).map { infoData ->
                val fieldsMap = infoData!!.fieldsMap
                if (MapUtils.isNotEmpty(fieldsMap)) {
                    // Collects only the key "geometry"; when it is absent, the key is added to the
                    // schema's own map with its display label, so the requested field list always
                    // asks for geometry. For example, fields {"name","_id"} become
                    // {"name","_id","geometry"}. An empty field map is left empty.
                    val filterKeys: MutableMap<Any?, Any?> = LinkedHashMap()
                    for ((key, value) in fieldsMap!!) {
                        if (key == "geometry") {
                            filterKeys[key] = value
                        }
                    }
                    if (MapUtils.isEmpty(filterKeys)) {
                        val pair = Pair("geometry", "几何对象")
                        fieldsMap[pair.first] = pair.second
                    }
                }
                infoData
            }
                .subscribe { schemaInfoData -> queryElementInfo(schemaInfoData) }
        }
    }

    /**
     * 具体查询接口
     * @param schemaInfoData
     */
    private fun queryElementInfo(schemaInfoData: SchemaInfoData) {
        scope.launch(Dispatchers.Main) {
            val geoFilter = setGeoFilter(schemaInfoData)
            // Only the "riskzone" table gets an attribute filter, which keeps rows whose JYGK100
            // value ends with the text in the pattern; every other table is filtered by space
            // alone.
            val attFilter: String? = if (schemaInfoData.tableName == "riskzone") {
                "JYGK100 like '%高风险区'"
            } else {
                null
            }
            // Caches the schema in the background under "<table>_cache_schema", so the next run
            // for this table skips the server schema call.
            HiExecutor.execute(9, Runnable {
                HiStorage.saveCache("${schemaInfoData.tableName}_$CACHE_SCHEMA", schemaInfoData)
            })
            // The first query asks for no page number and no page size, and shows the loading
            // dialog.
            getNearbyQueryByServer(null, null, attFilter, geoFilter, schemaInfoData, true)
        }
    }

    /**
     * Builds the spatial filter on a worker thread from the element in the run list whose
     * tableName matches the schema; that element's queryRange becomes the maximum distance.
     */
    private suspend fun setGeoFilter(schemaInfoData: SchemaInfoData) =
        suspendCancellableCoroutine<GeoFilter> {
            Thread {
                io.reactivex.rxjava3.core.Observable.fromIterable(queryNearbyElementList)
                    .filter { t -> t.tableName == schemaInfoData.tableName }
                    .subscribe { t ->
                        val geoFilter =
                            GeoFilter::class.java.newInstance().apply {
                                //查询范围
                                maxDistance = t.queryRange
                                //查询模式
                                relation = "near"
                            }
                        val coordinates = GeometryFilter::class.java.newInstance().apply {
                            type = "Point"
                            val coordinateList: MutableList<Double> = ArrayList()
                            // If the location is null or empty, the coordinate list stays empty
                            // and the request carries a Point with no coordinates.
                            if (location != null && location.size > 0) {
                                coordinateList.addAll(
                                    FastJsonUtils.jsonToList(location.toJSONString()) as List<Double>
                                )
                            }
                            this.coordinates = coordinateList
                        }
                        geoFilter.geometry = coordinates
                        // Resumes the waiting coroutine with the filter, so queryElementInfo can
                        // go on.
                        it.resume(geoFilter)
                    }
            }.start()
        }


    /**
     * 设置请求体参数
     */
    private fun getNearbyQueryByServer(
        pageSize: Int?,
        pageNo: Int?,
        attFilter: String?,
        geoFilter: GeoFilter?,
        data: SchemaInfoData,
        isLoading: Boolean
    ) {
        //判空
        if (ObjectUtils.isNotEmpty(data)) {
            //加载框
            if (isLoading && !rxDialogLoading.isShowing) {
                // The dialog is shown only when it is not already up, so it stays open across the
                // tables of one run and is closed by finishOrNext or by an error.
                rxDialogLoading.show()
            }
            tableName = data.tableName
            val pointBaseRequest = PointBaseRequest::class.java.newInstance().apply {
                tableName = data.tableName
                //查询条件
                attfilter = if (StringUtils.isNotEmpty(attFilter)) {
                    attFilter!!
                } else {
                    null
                }
                //空间查询
                geofilter = if (ObjectUtils.isNotEmpty(geoFilter)) {
                    geoFilter!!
                } else {
                    null
                }
                //查询的字段
                val fieldsMap = data.fieldsMap
                // The requested fields are the keys of the schema's field map, in its own order;
                // with an empty map the field list is left unset.
                if (MapUtils.isNotEmpty(fieldsMap)) {
                    // the request's field list holds String, not String?
                    val fieldList: ArrayList<String> = ArrayList()
                    for ((key) in fieldsMap!!) {
                        fieldList.add(key)
                    }
                    field = fieldList
                }
                //页码
                page = pageNo
                //每页数量
                size = pageSize
            }

            // The request is serialized to JSON and logged, and the same string is posted as the
            // body.
            val queryInfoJson = GsonUtils.beanToString(pointBaseRequest)
            LogPrintUtils.jsonTag("附近查询参数", queryInfoJson)
            //查询数据
            getQueryByServerData(queryInfoJson, isLoading)
        } else {
            ToastTintUtils.error("数据异常")
        }
    }

    /**
     * Posts the query as JSON, with the access token from shared preferences sent in the
     * access_token header.
     */
    private fun getQueryByServerData(queryInfoJson: String, isLoading: Boolean) {
        val queryUrl: String =
            HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        EasyHttp.post(queryUrl)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .upString(queryInfoJson, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // A failed request closes the dialog and shows a toast, and finishOrNext is not
                // called, so the rest of the run is not queried.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    if (isLoading && rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    ToastTintUtils.error("请求失败")
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        scope.launch(Dispatchers.Main) {
                            val nearlyElementGeometryList = getServerResult(result!!)
                            // A list is cached in the background under the plain table name, the
                            // key that deletedGeometry reads on the next run, and the chain
                            // advances only after the save completes. An empty or null result
                            // skips the cache and advances at once.
                            if (CollectionUtils.isNotEmpty(nearlyElementGeometryList)) {
                                //缓存本次查询结果，完成后继续下一个
                                HiExecutor.execute(9, object :
                                    HiExecutor.Callable<Boolean?>() {
                                    override fun onBackground(): Boolean {
                                        HiStorage.saveCache(tableName!!, nearlyElementGeometryList)
                                        return true
                                    }

                                    override fun onCompleted(t: Boolean?) {
                                        finishOrNext()
                                    }
                                })
                            } else {
                                finishOrNext()
                            }
                        }
                    } else {
                        finishOrNext()
                    }
                }
            })
    }


    /**
     * 结束或查询下一个
     */
    private fun finishOrNext() {
        // With three elements, the queries for index 0 and 1 each lead to the next one, and after
        // index 2 only the dialog is closed.
        if (index == queryNearbyElementList.size - 1) {
            if (rxDialogLoading.isShowing) {
                rxDialogLoading.dismiss()
            }
        } else {
            // Advances first, then repeats the same remove, schema and query steps that
            // getSchemaDataByServer ran for the first element.
            index += 1
            scope.launch(Dispatchers.Main) {
                if (deletedGeometry(queryNearbyElementList[index].tableName)) {
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                    val schemaInfoData =
                        getCacheTableSchema(queryNearbyElementList[index].tableName)
                    if (ObjectUtils.isNotEmpty(schemaInfoData)) {
                        queryElementInfo(schemaInfoData!!)
                    } else {
                        getSchemaDataService.getSchemaDataByServer(
                            queryNearbyElementList[index].tableName,
                            this@NearbyFragmentControlService,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * 获取geometry对象
     */
    private suspend fun getServerResult(result: String) =
        suspendCancellableCoroutine<MutableList<NearlyElementGeometry?>?> {
            Thread {
                // Parses the response on a worker thread. It resumes with null when code is not 0,
                // when "rows" is missing, or when rows is empty.
                val resultJsonObject = try {
                    JSON.parseObject(result)
                } catch (e: Exception) {
                    null
                }
                if (resultJsonObject != null && resultJsonObject.getIntValue("code") == 0) {
                    val dataJsonObject = resultJsonObject.getJSONObject("data")
                    val total = dataJsonObject?.getIntValue("total")
                    LogUtil.d("总数：$tableName----->$total")
                    if (dataJsonObject != null && dataJsonObject.containsKey("rows")) {
                        val rowsArray = dataJsonObject.getJSONArray("rows")
                        if (rowsArray != null && rowsArray.size > 0) {
                            val nearlyElementGeometryList: MutableList<NearlyElementGeometry?> =
                                ArrayList()
                            io.reactivex.rxjava3.core.Observable.range(0, rowsArray.size)
                                .subscribe { integer ->
                                    val itemJsonObject = rowsArray.getJSONObject(integer)
                                        .also { itemJsonObject ->
                                            if (itemJsonObject.containsKey("geometry")) {
                                                val nearlyElementGeometry =
                                                    NearlyElementGeometry::class.java.newInstance()
                                                val geometryObject =
                                                    itemJsonObject.getJSONObject("geometry")
                                                if (ObjectUtils.isNotEmpty(geometryObject)) {
                                                    nearlyElementGeometry.geometry =
                                                        geometryObject.toJSONString()
                                                    // The feature id "_id" is used as the tracking-layer
                                                    // tag, which is how deletedGeometry finds the
                                                    // feature again.
                                                    nearlyElementGeometry.id = itemJsonObject.getString("_id")
                                                    nearlyElementGeometry.tableName = tableName
                                                    if (itemJsonObject.containsKey("JYGK100")) {
                                                        nearlyElementGeometry.riskZone =
                                                            itemJsonObject.getString("JYGK100")
                                                    }
                                                    nearlyElementGeometry.itemJsonObject =
                                                        itemJsonObject

                                                    // Each feature is drawn on the tracking layer as it
                                                    // is parsed, on this worker thread, before the whole
                                                    // list is returned.
                                                    addGeometryByTrackingLayer(nearlyElementGeometry)
                                                    nearlyElementGeometryList.add(
                                                        nearlyElementGeometry
                                                    )
                                                }
                                            }
                                        }
                                }
                            it.resume(nearlyElementGeometryList)
                        } else {
                            it.resume(null)
                        }
                    } else {
                        it.resume(null)
                    }
                } else {
                    it.resume(null)
                }
            }.start()
        }

    /**
     * Converts the stored GeoJSON into a geometry, styles it by table, and adds it with the
     * feature id as its tag.
     */
    private fun addGeometryByTrackingLayer(nearlyElementGeometry: NearlyElementGeometry) {
        //绘制到跟踪图层
        val geometry = Toolkit.GeoJsonToGeometry(nearlyElementGeometry.geometry)
        val style = GeoStyle()
        // The point tables get their own marker symbol ID at size 6 by 6, and "riskzone" is styled
        // by its risk level; any other table keeps a default GeoStyle.
        when (nearlyElementGeometry.tableName) {
            "geodisaster" -> {
                style.markerSymbolID = 12
                style.markerSize = Size2D(6.0, 6.0)
            }
            "geohazard" -> {
                style.markerSymbolID = 10
                style.markerSize = Size2D(6.0, 6.0)
            }
            "geodangerous" -> {
                style.markerSymbolID = 29
                style.markerSize = Size2D(6.0, 6.0)
            }
            "riskzone" -> {
                addRiskZoneStyle(nearlyElementGeometry.riskZone, style)
            }
            "project" -> {
                style.markerSymbolID = 30
                style.markerSize = Size2D(6.0, 6.0)
            }
        }
        geometry.style = style
        trackingLayer.add(geometry, nearlyElementGeometry.id)
    }

    /**
     * A null or empty level leaves the style unchanged. The checks run in order and the first
     * match wins: text with "低" is blue, then "中" is yellow, then "极高" is red, and any other level
     * is orange. For example, "较高风险区" matches none of the three and is drawn orange.
     */
    private fun addRiskZoneStyle(riskLevel: String?, style: GeoStyle) {
        if (StringUtils.isNotEmpty(riskLevel)) {
            if (riskLevel!!.contains("低")) {
                //填充前景色
                style.fillForeColor =
                    Color(ResourceUtils.getColor(com.torrerio.nearbymodule.R.color.blue_text_color))
                //填充透明度（0-100）0为全透明
                style.fillOpaqueRate = 50
                //填充背景色（前景色透明之外的区域会显示出背景色）
                style.fillBackColor =
                    Color(ResourceUtils.getColor(com.torrerio.nearbymodule.R.color.blue_text_color))
                //填充背景色透明
                style.fillBackOpaque = false
                //线型
                style.lineSymbolID = 5
            } else if (riskLevel.contains("中")) {
                //填充前景色
                style.fillForeColor =
                    Color(ResourceUtils.getColor(com.torrerio.nearbymodule.R.color.yellow_text_color))
                //填充透明度（0-100）0为全透明
                style.fillOpaqueRate = 50
                //填充背景色（前景色透明之外的区域会显示出背景色）
                style.fillBackColor =
                    Color(ResourceUtils.getColor(com.torrerio.nearbymodule.R.color.yellow_text_color))
                //填充背景色透明
                style.fillBackOpaque = false
                //线型
                style.lineSymbolID = 5
            } else if (riskLevel.contains("极高")) {
                //填充前景色
                style.fillForeColor =
                    Color(ResourceUtils.getColor(com.torrerio.nearbymodule.R.color.red_text_color))
                //填充透明度（0-100）0为全透明
                style.fillOpaqueRate = 50
                //填充背景色（前景色透明之外的区域会显示出背景色）
                style.fillBackColor =
                    Color(ResourceUtils.getColor(com.torrerio.nearbymodule.R.color.red_text_color))
                //填充背景色透明
                style.fillBackOpaque = false
                //线型
                style.lineSymbolID = 5
            } else {
                //填充前景色
                style.fillForeColor =
                    Color(ResourceUtils.getColor(com.torrerio.nearbymodule.R.color.orange_text_color))
                //填充透明度（0-100）0为全透明
                style.fillOpaqueRate = 50
                //填充背景色（前景色透明之外的区域会显示出背景色）
                style.fillBackColor =
                    Color(ResourceUtils.getColor(com.torrerio.nearbymodule.R.color.orange_text_color))
                //填充背景色透明
                style.fillBackOpaque = false
                //线型
                style.lineSymbolID = 5
            }
        }
    }

    /**
     * 删除上次查询的几何对象
     */
    suspend fun deletedGeometry(tableName: String?) =
        suspendCancellableCoroutine<Boolean> {
            // Reads the geometry list cached for this table by the previous query and removes each
            // feature by its id tag; ids no longer on the layer are skipped.
            Thread {
                val nearlyElementGeometryList =
                    // the cache key must be a String; every caller passes an element's table name
                    HiStorage.getCache(tableName!!) as MutableList<NearlyElementGeometry>?
                if (CollectionUtils.isNotEmpty(nearlyElementGeometryList)) {
                    val deleteFail: MutableList<NearlyElementGeometry?> = ArrayList()
                    io.reactivex.rxjava3.core.Observable.range(0, nearlyElementGeometryList!!.size)
                        .subscribe { integer ->
                            val index = trackingLayer.indexOf(nearlyElementGeometryList[integer].id)
                            if (index >= 0) {
                                if (!trackingLayer.remove(index)) {
                                    deleteFail.add(nearlyElementGeometryList[integer])
                                }
                            }
                        }
                    // Resumes with true only when no removal failed; when there is no cached list,
                    // it resumes with true at once.
                    it.resume(CollectionUtils.isEmpty(deleteFail))
                } else {
                    it.resume(true)
                }
            }.start()
        }

    /**
     * 查询本地是否已经获取过表格结构数据
     * @param tableName
     */
    suspend fun getCacheTableSchema(tableName: String?) =
        suspendCancellableCoroutine<SchemaInfoData?> {
            // Looks up the schema under "<table>_cache_schema"; for example, "riskzone" becomes
            // "riskzone_cache_schema", and a null table name gives "null_cache_schema".
            Thread {
                val cache: SchemaInfoData?
                cache =
                    HiStorage.getCache("${tableName}_$CACHE_SCHEMA") as SchemaInfoData?
                it.resume(cache)
            }.start()
        }

    companion object {
        /**
         * This suffix separates a table's schema cache key from its geometry cache key, which is
         * the bare table name.
         */
        const val CACHE_SCHEMA = "cache_schema"
    }
}
