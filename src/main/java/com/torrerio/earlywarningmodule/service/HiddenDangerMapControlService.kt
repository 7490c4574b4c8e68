/*
 * Queries a remote service for hazard points and for clustered point counts inside the visible map
 * extent, and passes the parsed results to callback interfaces supplied by the caller. Call
 * setSchemaInfoData first, because the point query takes its table name and field list from that
 * stored schema. Each public query fills a request object, serializes it to JSON and posts it
 * asynchronously with the stored access token. On success, the response envelope is unpacked and a
 * private converter turns the rows into what the callback expects. Both response paths close the
 * shared loading dialog if it is showing, but nothing here opens it.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.data.Rectangle2D
import com.torrerio.earlywarningmodule.api.GetMapClusterData
import com.torrerio.earlywarningmodule.api.GetPointDataByMap
import com.torrerio.earlywarningmodule.entity.request.Count
import com.torrerio.earlywarningmodule.entity.request.MapClusterRequest
import com.torrerio.earlywarningmodule.entity.request.Sta
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import org.json.JSONObject

/**
 * 功能描述：隐患点分布图服务类
 */
class HiddenDangerMapControlService(
    private val mContext: Context,
    private val mapView: MapView,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * Schema of the hazard point table. It stays null until setSchemaInfoData is called, and while
     * it is empty getHiddenDangerPoint only shows an error toast.
     */
    private var data: SchemaInfoData? = null

    fun setSchemaInfoData(data: SchemaInfoData) {
        this.data = data
    }

    /**
     * 根据地图范围从服务器拿地图范围内要素数据
     * 获取地图范围内的隐患点
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getHiddenDangerPoint(
        rectangle2D: Rectangle2D?,
        getPointDataByMap: GetPointDataByMap
    ) {
        if (ObjectUtils.isNotEmpty(data)) {
            // newInstance needs an accessible no-arg constructor, and the declared
            // IllegalAccessException and InstantiationException come from this reflective call.
            val pointBaseRequest = PointBaseRequest::class.java.newInstance()
            pointBaseRequest.tableName = data!!.tableName
            pointBaseRequest.attfilter = null

            // With a null rectangle no box filter is set, so the request carries no spatial limit.
            if (rectangle2D != null) {
                // 设置空间范围条件
                val mapExtentList = mutableListOf<Double>()
                // The extent is sent as [left, right, bottom, top]. For example, a view from (100,
                // 30) to (101, 31) becomes [100.0, 101.0, 30.0, 31.0].
                mapExtentList.add(rectangle2D.left)
                mapExtentList.add(rectangle2D.right)
                mapExtentList.add(rectangle2D.bottom)
                mapExtentList.add(rectangle2D.top)
                pointBaseRequest.boxfilter = mapExtentList
            }

            val fieldsMap = data!!.fieldsMap
            // 要返回的属性字段
            if (MapUtils.isNotEmpty(fieldsMap)) {
                // Only the keys of fieldsMap are requested and its values are ignored. An empty
                // map leaves the field list unset.
                val fieldList = mutableListOf<String>()
                // 获取属性字段
                fieldsMap!!.forEach {
                    // 添加到要返回的属性列表中
                    fieldList.add(it.key)
                }
                pointBaseRequest.field = fieldList
            }
            pointBaseRequest.page = -1
            pointBaseRequest.size = 10

            // 构建查询条件json
            val queryInfoJson = GsonUtils.beanToString(pointBaseRequest)

            // The request runs asynchronously, so getPointDataByMap receives its data later from
            // the HTTP callback, after this method has returned.
            getServerHiddenDangerPoint(queryInfoJson, getPointDataByMap)
        } else {
            ToastTintUtils.error("隐患点表字段数据异常")
        }
    }

    /**
     * 调用地址拿地图范围内的隐患点
     */
    private fun getServerHiddenDangerPoint(
        queryInfoJson: String,
        getPointDataByMap: GetPointDataByMap
    ) {
        // The access token is read from shared preferences on every call, so a token stored after
        // this service was built is still used.
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        EasyHttp.post(url)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .upString(queryInfoJson, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {

                // On a transport failure the callback is never invoked, so the caller gets neither
                // data nor null. Only the dialog is closed and the error logged.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                }

                override fun onSuccess(result: String) {
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("请求成功", result)

                    // rows、total
                    var pointInfoPair: Pair<String?, Int> = null to 0
                    // The pair holds the raw rows JSON string and the total. Its default of (null,
                    // 0) reaches getResult whenever the body is empty or cannot be used.
                    if (StringUtils.isNotEmpty(result)) {
                        try {
                            val jsonObject = JSONObject(result)
                            val code = jsonObject.getInt("code")
                            // Only code 0 counts as success. Any other code shows a toast and
                            // leaves the pair at its default, so the caller still receives null.
                            if (code == 0) {
                                val dataObject = jsonObject.getJSONObject("data")
                                if (ObjectUtils.isNotEmpty(dataObject)) {
                                    val rows = dataObject.getString("rows")
                                    // A missing total becomes 0 instead of throwing. A missing
                                    // rows key throws and is caught below, which leaves the
                                    // default pair.
                                    pointInfoPair = if (dataObject.has("total")) {
                                        val count = dataObject.getInt("total")// 总数
                                        LogUtil.e("存在总数：$count")
                                        rows to count
                                    } else {
                                        rows to 0
                                    }
                                }
                            } else {
                                ToastTintUtils.error("请求失败")
                            }
                        } catch (e: Exception) {
                            // Parse errors are only printed and never rethrown, so getResult still
                            // runs with null rows.
                            e.printStackTrace()
                        }
                    }
                    // This runs for every successful HTTP response, even an empty body, so the
                    // callback always fires on this path.
                    getResult(pointInfoPair, getPointDataByMap)
                }
            })
    }

    /**
     * 从服务端请求到的json数据解析成实体类
     */
    private fun getResult(
        pointInfoPair: Pair<String?, Int>,
        getPointDataByMap: GetPointDataByMap
    ) {
        // Only the rows string is parsed here and the total is dropped. Null rows and an empty
        // parsed list both give the callback null, so callers see a single value for "nothing
        // found".
        if (pointInfoPair.first != null) {
            val hiddenDangerPointDataList = GsonUtils.stringToList(
                pointInfoPair.first,
                HiddenDangerPointData::class.java
            )
            if (CollectionUtils.isNotEmpty(hiddenDangerPointDataList)) {
                getPointDataByMap.getPointDataByMap(hiddenDangerPointDataList)
            } else {
                getPointDataByMap.getPointDataByMap(null)
            }
        } else {
            getPointDataByMap.getPointDataByMap(null)
        }
    }

    /**
     * 获取视图范围内的聚合图
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getMapCluster(
        level: String,
        rectangle2D: Rectangle2D?,
        getMapClusterData: GetMapClusterData
    ) {
        // 构建查询条件
        val mapClusterRequest = MapClusterRequest::class.java.newInstance()
        // 聚合等级
        mapClusterRequest.level = level
        // 要查询的表名 默认隐患点
        mapClusterRequest.tableName = "geohazard"

        // Summing 1 per record gives each cluster its point count, which the rows later expose
        // under "count".
        val sta = Sta::class.java.newInstance()
        val count = Count::class.java.newInstance()
        count.`$sum` = 1
        sta.count = count
        mapClusterRequest.sta = sta

        // The extent uses the same [left, right, bottom, top] order as the point query, and a null
        // rectangle leaves mapExtent unset.
        if (rectangle2D != null) {
            // 设置空间范围条件
            val mapExtentList = mutableListOf<Double>()
            mapExtentList.add(rectangle2D.left)
            mapExtentList.add(rectangle2D.right)
            mapExtentList.add(rectangle2D.bottom)
            mapExtentList.add(rectangle2D.top)
            mapClusterRequest.mapExtent = mapExtentList
        }


        val queryInfo = GsonUtils.toJsonString(mapClusterRequest)
        LogPrintUtils.jsonTag("聚合点范围查询", queryInfo)

        // level is passed along because each response row is read by that same key in
        // getMapClusterResult.
        getServerMapCluster(queryInfo, level, getMapClusterData)
    }

    /**
     * 获取服务器端聚合图数据
     */
    private fun getServerMapCluster(
        queryInfo: String,
        level: String,
        getMapClusterData: GetMapClusterData
    ) {
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_MAP_CLUSTER
        EasyHttp.post(url)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            // 以json格式提交请求体
            .upString(queryInfo, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // Unlike the point query, a failure here also shows a toast. The cluster callback
                // is not invoked.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    ToastTintUtils.error("隐患点聚合图请求失败")
                }

                override fun onSuccess(result: String) {
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("聚合点范围", result)
                    val jsonObject = JSON.parseObject(result)
                    // 状态
                    val code = jsonObject.getIntValue("code")
                    // 聚合点默认值
                    var rowsPair: Pair<Int, JSONArray?> = 0 to null
                    // A non-zero code leaves (0, null), which makes the callback receive an empty
                    // list.
                    if (code == 0) {
                        val data = jsonObject.getJSONObject("data")
                        // 总数目
                        val total = data.getIntValue("total")
                        // 聚合点集合
                        val rows = data.getJSONArray("rows")
                        // The total travels with the rows, but getMapClusterResult reads only the
                        // rows.
                        rowsPair = total to rows
                    }
                    getMapClusterResult(rowsPair, level, getMapClusterData)
                }
            })
    }

    /**
     * 聚合图返回的数据解析到实体类中
     */
    private fun getMapClusterResult(
        resultPair: Pair<Int, JSONArray?>,
        level: String,
        getMapClusterData: GetMapClusterData
    ) {
        // <等级标识，总数目，聚合结果>
        val mapClusterResult = resultPair.second
        // Each triple is (value of the level column, count, geometry). For example, with level
        // "L", the row {"L":"a","count":5,"geometry":{...}} becomes ("a", 5, geometry).
        val mapClusterList = mutableListOf<Triple<String, Int, com.alibaba.fastjson.JSONObject>>() // the callback takes non-null level values and geometries

        if (null != mapClusterResult && mapClusterResult.size > 0) {
            // Rows keep the server's order. A missing count reads as 0, a missing level key as an
            // empty name, and a row without geometry is skipped.
            for (element in 0 until mapClusterResult.size) {
                val mapCluster = mapClusterResult.getJSONObject(element)
                // 隐患等级聚合
                val columns = mapCluster.getString(level) ?: ""
                // 隐患点的数目
                val count = mapCluster.getIntValue("count")
                val geometry = mapCluster.getJSONObject("geometry") ?: continue
                mapClusterList.add(Triple(columns, count, geometry))
            }
        }
        // This is always called, with an empty list when nothing came back, whereas the point path
        // delivers null in that case.
        getMapClusterData.getMapClusterData(mapClusterList)
    }
}
