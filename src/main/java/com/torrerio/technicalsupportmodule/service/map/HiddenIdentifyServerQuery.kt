/*
 * Loads hazard-identification points from a server, draws them on the map's tracking layer, and
 * sends taps on map points or search results to an attribute panel, a single highlighted marker,
 * or a form activity. getDistrictsGeoJson posts the query; a keyword reply goes to
 * HiddenServerResultService, otherwise parseServerResult parses off the main thread and hands each
 * point to AddTrackingLayerToStatus. getAttributesById and searchResultItem branch on the user's
 * division level, position name and a per-level server flag. goToDetails resolves a
 * HiddenObjEntity and goToDynamicForm picks the activity. The dialog, tracking layer and selection
 * cache are shared by callbacks and launched coroutines.
 */
package com.torrerio.technicalsupportmodule.service.map

import android.content.Context
import android.content.Intent

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.data.GeoPoint
import com.torrerio.data.GeoStyle
import com.torrerio.data.Point2D
import com.torrerio.data.Size2D
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserPositionNameUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.activity.HiddenApproveActivity
import com.torrerio.technicalsupportmodule.activity.HiddenFillInActivity
import com.torrerio.technicalsupportmodule.activity.HiddenFillInCheckActivity
import com.torrerio.technicalsupportmodule.activity.HiddenNewFillInActivity
import com.torrerio.technicalsupportmodule.api.GetHiddenNumDetailsCallBack
import com.torrerio.technicalsupportmodule.api.SearchItemClickCallBack
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.HiddenIdentifyAttributes
import com.torrerio.technicalsupportmodule.utils.GetPositionNameDivisionUtils
import com.torrerio.technicalsupportmodule.utils.GetWhetherUseIServerConfig
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.text.SimpleDateFormat
import java.util.Locale

import io.reactivex.rxjava3.core.Observable

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 隐患识别服务端查询服务
 */
class HiddenIdentifyServerQuery(
    private val mContext: Context,
    private val mapView: MapView,
    private val scope: CoroutineScope,
    private val trackingLayer: TrackingLayer,
    private val hiddenIdentifyAttributesService: HiddenIdentifyAttributesService,
    private val geometrySelectCache: GeometrySelectCache,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext), SearchItemClickCallBack {

    /**
     * Turns a keyword-search reply into a list of HiddenIdentifyAttributes; used only on the
     * keyword path of getDistrictsGeoJson.
     */
    private val hiddenServerResultService: HiddenServerResultService = HiddenServerResultService(mContext)
    /**
     * Shares this object's map view and tracking layer; used to assemble marker JSON from
     * attributes plus a status, and to look up coordinates by hazard number for level 1 and 2
     * users.
     */
    private val hiddenIdentifyItemClick: HiddenIdentifyItemClick =
        HiddenIdentifyItemClick(mContext, mapView, trackingLayer)
    /**
     * Receives the same loading dialog as this class, so detail fetches and the point query show
     * progress in one dialog instance.
     */
    private val getHiddenNumByDetails: GetHiddenNumByDetails = GetHiddenNumByDetails(mContext, scope, rxDialogLoading)
    /**
     * Receives the hazard number, status and point of every entry parsed by parseServerResult and
     * adds it to the shared tracking layer.
     */
    private val addTrackingLayerToStatus: AddTrackingLayerToStatus = AddTrackingLayerToStatus(
        mContext,
        trackingLayer
    )


    /**
     * 处理请求地图点数据
     * @param keyWord
     */
    fun getDistrictsGeoJson(keyWord: String?) {
        //显示进度条
        if (!rxDialogLoading.isShowing) {
            // The text is set and the dialog shown only when it is not already visible, so an
            // overlapping request reuses the open dialog; every callback path below dismisses it.
            rxDialogLoading.setLoadingText("正在获取隐患数据...")
            rxDialogLoading.show()
        }
        // The body always carries geotype point; filter is added only for a non-empty keyword.
        // Example: keyWord null or "" gives {"geotype":"point"} and later takes the drawing path,
        // while "abc" adds "filter":"abc" and takes the search path.
        val jsonObject: JSONObject = JSONObject()
        jsonObject["geotype"] = "point"
        if (StringUtils.isNotEmpty(keyWord)) {
            jsonObject["filter"] = keyWord!!
        }

        // The endpoint is built on the configured base URL, and the token is read from shared
        // preferences under a fixed key and sent as the access_token header.
        val url = HttpConfigTag.GET_HTTP_URL() + "/querydisaster/v1/v0/discriminateresult/getallgeojson"
        EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(jsonObject.toJSONString(), "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // A failed request also clears the tracking layer, so no points from an earlier
                // load stay on the map after the failure.
                override fun onError(e: ApiException?) {
                    LogUtil.e("请求失败:$e")
                    rxDialogLoading.dismiss()
                    trackingLayer.clear()
                    ToastTintUtils.error("隐患数据获取失败")
                }

                // The branch is chosen by the keyword captured from the call, not by the reply
                // content, so the same reply text is handled differently in the two modes.
                override fun onSuccess(t: String?) {
                    LogUtil.e("请求成功：$t")
                    if (StringUtils.isNotEmpty(keyWord)) {
                        scope.launch {
                            // keyWordSearchResult is awaited inside the launched coroutine, so the
                            // dialog stays up until the search result is ready; the value is a
                            // list of HiddenIdentifyAttributes.
                            val keyWordSearchResult =
                                hiddenServerResultService.keyWordSearchResult(t!!) // null when the answer holds no point
                            if (rxDialogLoading.isShowing) {
                                rxDialogLoading.dismiss()
                            }
                            // An empty match list only shows a toast; in search mode the tracking
                            // layer is never cleared or redrawn.
                            if (CollectionUtils.isNotEmpty(keyWordSearchResult)) {
                                // Passing this object as the callback means a tap on a result row
                                // comes back into searchResultItem.
                                hiddenIdentifyAttributesService.showAttributes(
                                    keyWordSearchResult,
                                    this@HiddenIdentifyServerQuery
                                )
                            } else {
                                ToastTintUtils.normal("搜索结果为空")
                            }
                        }
                    } else {
                        scope.launch {
                            // Cleared before parsing, so after this reply the layer holds only the
                            // points parsed from it.
                            trackingLayer.clear()
                            // Suspends until the worker thread resumes the continuation; false
                            // covers an empty body, a non-zero code, missing data, a missing POINT
                            // key and an empty array alike.
                            val state = parseServerResult(t)
                            if (rxDialogLoading.isShowing) {
                                rxDialogLoading.dismiss()
                            }
                            // The dialog is dismissed first, then a false result only produces a
                            // toast; there is no retry.
                            if (!state) {
                                ToastTintUtils.normal("查询结果为空")
                            }
                        }
                    }
                }
            })
    }

    /**
     * 解析返回结果（协程）
     * @param result String  返回的结果
     */
    private suspend fun parseServerResult(result: String?): Boolean {
        // Bridges a plain Thread to the coroutine: the worker parses the reply and resumes the
        // continuation once on every branch. A reply shaped like
        // {"code":0,"data":{"POINT":[{"hazardnum":"A1","currentpoint_status":"s","x":"116.3","y":"39.9"}]}}
        // passes one point to addTrackingLayer and resumes true.
        return suspendCancellableCoroutine { continuation ->
            Thread(Runnable {
                try {
                //结果不为空解析数据获取经纬度和id
                if (StringUtils.isNotEmpty(result)) {
                    val resultObject = JSON.parseObject(result)
                    // getIntValue gives 0 when code is absent, so a reply without code is treated
                    // the same as code 0.
                    val code = resultObject.getIntValue("code")
                    if (code == 0) {
                        val dataJsonObject = resultObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                            // Only the POINT array is read; any other keys under data are ignored.
                            val containsKey = dataJsonObject.containsKey("POINT")
                            if (containsKey) {
                                val pointArray = dataJsonObject.getJSONArray("POINT")
                                if (pointArray != null && pointArray.size > 0) {
                                    // Observable.range with a plain subscribe and no scheduler
                                    // emits 0 to size-1 synchronously on this worker thread, so
                                    // every point has been handed over before resume(true) below
                                    // runs.
                                    Observable.range(0, pointArray.size)
                                        .subscribe({ i ->
                                            val itemJsonObject = pointArray.getJSONObject(i)
                                            //隐患状态
                                            val currentPointStatus: String? =
                                                if (itemJsonObject.containsKey("currentpoint_status")) {
                                                    // Status and hazard number stay null when their keys
                                                    // are missing; the point is still drawn with those
                                                    // nulls passed on.
                                                    itemJsonObject.getString("currentpoint_status")
                                                } else {
                                                    null
                                                }
                                            //隐患编号
                                            val id: String? = if (itemJsonObject.containsKey("hazardnum")) {
                                                itemJsonObject.getString("hazardnum")
                                            } else {
                                                null
                                            }
                                            val x: Double? = if (itemJsonObject.containsKey("x")) {
                                                // x and y are read as strings and then parsed, so
                                                // both numeric and quoted JSON values are accepted;
                                                // a value that is not a number gives null.
                                                itemJsonObject.getString("x")?.toDoubleOrNull()
                                            } else {
                                                null
                                            }
                                            val y: Double? = if (itemJsonObject.containsKey("y")) {
                                                itemJsonObject.getString("y")?.toDoubleOrNull()
                                            } else {
                                                null
                                            }
                                            // Entries lacking a numeric x or y are skipped without
                                            // notice, yet the method still resumes true for a
                                            // non-empty array, so true means the POINT array had
                                            // entries, not that any point was drawn.
                                            if (x != null && y != null) {
                                                val geoPoint = GeoPoint(x, y)
                                                // Runs on the worker thread, not on the coroutine's
                                                // dispatcher.
                                                addTrackingLayerToStatus.addTrackingLayer(id, currentPointStatus, geoPoint)
                                            }
                                        }, { e -> LogUtil.e("隐患点解析异常:$e") })
                                    // Reached only after the synchronous range has finished, which
                                    // is what keeps the dialog up until drawing is done.
                                    continuation.resume(true)
                                } else {
                                    // Each of the false branches below lets getDistrictsGeoJson
                                    // show the empty-result toast.
                                    continuation.resume(false)
                                }
                            } else {
                                continuation.resume(false)
                            }
                        } else {
                            continuation.resume(false)
                        }
                    } else {
                        continuation.resume(false)
                    }
                } else {
                    continuation.resume(false)
                }
                } catch (e: Exception) {
                    LogUtil.e("隐患数据解析异常:$e")
                    continuation.resume(false)
                }
            }).start()
        }
    }


    /**
     * 通过隐患编号请求隐患字段详情信息
     * @param id String 隐患编号
     */
    fun getAttributesById(
        id: String,
        map: Map<String, String>?,
        jsonObject: JSONObject?,
        currentPointStatus: String?
    ) {
        //根据隐患编号请求隐患详情属性数据
        getHiddenNumByDetails.getHiddenNumByDetailsToServer(id, object : GetHiddenNumDetailsCallBack {
            // result.first holds attribute rows and result.second object entities; a null pair
            // ends here with no panel, marker or toast.
            override fun getHiddenNumByDetailsCallBack(result: Pair<List<HiddenIdentifyAttributes>?, List<HiddenObjEntity>?>?) {
                if (result != null) {
                    // A non-empty list is handed to showAttributesByPositionName, which decides
                    // from role and level whether to show the panel or draw a marker.
                    val hiddenIdentifyAttributesList = result.first
                    //根据返回的数据集合进行判断，如果不为空，显示详情
                    if (CollectionUtils.isNotEmpty(hiddenIdentifyAttributesList)) {
                        //根据行政区划判断行政区划和和职务显示隐患详情
                        showAttributesByPositionName(
                            hiddenIdentifyAttributesList!!,
                            id,
                            map,
                            jsonObject,
                            currentPointStatus
                        )
                    } else {
                        // With no attribute rows but a non-empty map, one attributes record is
                        // built from the map keys address, type, imagedata and hazardnum, with the
                        // status set to "未知"; each of those keys must be present or the !! throws.
                        if (MapUtils.isNotEmpty(map)) {
                            val attributesList = ArrayList<HiddenIdentifyAttributes>()
                            // Reflection creates the record, so HiddenIdentifyAttributes needs a
                            // public no-argument constructor.
                            val hiddenIdentifyAttributes = HiddenIdentifyAttributes::class.java.newInstance()
                            hiddenIdentifyAttributes.currentpoint_status = "未知"
                            hiddenIdentifyAttributes.concrete_address = map!!["address"]!!
                            hiddenIdentifyAttributes.outdoor_checktype = map["type"]!!
                            // imagedata must match the pattern used by Date.toString, with English
                            // day and month names because of Locale.US; the parsed date is
                            // rewritten as yyyy-MM-dd into recognition_time.
                            val sdf = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US)
                            val format = sdf.parse(map["imagedata"]!!)
                            val time = DateUtils.formatDate(format, "yyyy-MM-dd")
                            hiddenIdentifyAttributes.recognition_time = time
                            hiddenIdentifyAttributes.decode = map["hazardnum"]!!
                            attributesList.add(hiddenIdentifyAttributes)
                            // With a status present the marker comes from JSON assembled by
                            // hiddenIdentifyItemClick; without one it comes from the caller's
                            // jsonObject.
                            if (StringUtils.isNotEmpty(currentPointStatus)) {
                                val assembleJsonObject: JSONObject =
                                    hiddenIdentifyItemClick.assembleJsonObject(
                                        attributesList,
                                        currentPointStatus!!
                                    )!!
                                addTrackingLayerByDivisions(map, id, assembleJsonObject)
                            } else {
                                addTrackingLayerByDivisions(map, id, jsonObject)
                            }
                            // The panel is shown only when no status was passed, so a call with a
                            // status draws the marker and shows nothing else.
                            if (StringUtils.isEmpty(currentPointStatus)) {
                                hiddenIdentifyAttributesService.showAttributes(
                                    attributesList,
                                    this@HiddenIdentifyServerQuery
                                )
                            }
                        } else {
                            // No rows and no map: the panel is closed, the map is redrawn only
                            // when deletedSelected reports that a cached selection was removed,
                            // and an error toast is shown.
                            scope.launch {
                                hiddenIdentifyAttributesService.closeAttributes()
                                if (geometrySelectCache.deletedSelected()) {
                                    mapView.mapControl.map.refresh()
                                    mapView.refresh()
                                }
                                ToastTintUtils.error("服务请求异常，请联系管理员")
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * 根据行政区划判断行政区划和和职务显示隐患详情
     * @param hiddenIdentifyAttributesList List<HiddenIdentifyAttributes> 请求详情返回的集合
     * @param id String  判断隐患编号
     * @param map Map<String, String>? 地图点击区域获取隐患
     * @param jsonObject JSONObject?   根据隐患列表详情获取隐患
     * @param currentPointStatus String? 隐患状态
     */
    private fun showAttributesByPositionName(
        hiddenIdentifyAttributesList: List<HiddenIdentifyAttributes>,
        id: String,
        map: Map<String, String>?,
        jsonObject: JSONObject?,
        currentPointStatus: String?
    ) {
        // A null or empty divisions object ends the method with nothing shown and no toast; an
        // empty position name gives the post error toast.
        val instance = UserPositionNameUtils.getInstance()
        val userPositionName = instance?.getUserPositionName(mContext)
        val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        if (ObjectUtils.isNotEmpty(userDivisions)) {
            if (StringUtils.isNotEmpty(userPositionName)) {
                // getDivisionLevel turns the divisions' level into 1, 2 or another value; only 1
                // and 2 have extra branches.
                when (UserDivisionsUtils.getInstance().getDivisionLevel(userDivisions!!.level)) {
                    //省级
                    1 -> {
                        // Both named level-1 positions, built by getPositionNameDivision(1, ...),
                        // always get the attribute panel; every other level-1 position falls
                        // through to the server flag.
                        if (userPositionName == GetPositionNameDivisionUtils.getPositionNameDivision(
                                1,
                                "省级支撑单位"
                            )
                        ) {
                            //显示隐患属性信息
                            hiddenIdentifyAttributesService.showAttributes(
                                hiddenIdentifyAttributesList,
                                this@HiddenIdentifyServerQuery
                            )
                        } else if (userPositionName == GetPositionNameDivisionUtils.getPositionNameDivision(
                                1,
                                "省级支撑小组"
                            )
                        ) {
                            //显示隐患属性信息
                            hiddenIdentifyAttributesService.showAttributes(
                                hiddenIdentifyAttributesList,
                                this@HiddenIdentifyServerQuery
                            )
                        } else {
                            //判断是否需要使用服务端,如果需要使用在判断集合是否为空添加
                            if (GetWhetherUseIServerConfig.getWhetherUseIServerConfig(1)) {
                                // Server flag on for level 1: the marker comes from assembled JSON
                                // when a status is present, else from jsonObject, and the panel is
                                // shown only without a status.
                                if (StringUtils.isNotEmpty(currentPointStatus)) {
                                    val assembleJsonObject: JSONObject =
                                        hiddenIdentifyItemClick.assembleJsonObject(
                                            hiddenIdentifyAttributesList,
                                            currentPointStatus!!
                                        )!!
                                    addTrackingLayerByDivisions(map, id, assembleJsonObject)
                                } else {
                                    addTrackingLayerByDivisions(map, id, jsonObject)
                                }
                                if (StringUtils.isEmpty(currentPointStatus)) {
                                    hiddenIdentifyAttributesService.showAttributes(
                                        hiddenIdentifyAttributesList,
                                        this@HiddenIdentifyServerQuery
                                    )
                                }
                            } else {
                                // Server flag off: the panel is shown whatever the status.
                                hiddenIdentifyAttributesService.showAttributes(
                                    hiddenIdentifyAttributesList,
                                    this@HiddenIdentifyServerQuery
                                )
                            }
                        }
                    }
                    //市级
                    2 -> {
                        //判断是否需要使用服务端,如果需要使用在判断集合是否为空添加
                        if (GetWhetherUseIServerConfig.getWhetherUseIServerConfig(2)) {
                            // Level 2 skips the position-name check and goes straight to the
                            // level-2 server flag, using the same marker and panel rules as level
                            // 1.
                            if (StringUtils.isNotEmpty(currentPointStatus)) {
                                val assembleJsonObject: JSONObject = hiddenIdentifyItemClick.assembleJsonObject(
                                    hiddenIdentifyAttributesList, currentPointStatus!!
                                )!!
                                addTrackingLayerByDivisions(map, id, assembleJsonObject)
                            } else {
                                addTrackingLayerByDivisions(map, id, jsonObject)
                            }
                            if (StringUtils.isEmpty(currentPointStatus)) {
                                hiddenIdentifyAttributesService.showAttributes(
                                    hiddenIdentifyAttributesList,
                                    this@HiddenIdentifyServerQuery
                                )
                            }
                        } else {
                            //显示隐患属性信息
                            hiddenIdentifyAttributesService.showAttributes(
                                hiddenIdentifyAttributesList,
                                this@HiddenIdentifyServerQuery
                            )
                        }
                    }
                    //区县级及其他
                    else -> {
                        // Both branches show the panel, so level 3 and any unmatched level always
                        // get it, whatever the position name.
                        if (userPositionName == GetPositionNameDivisionUtils.getPositionNameDivision(
                                3,
                                "县级支撑单位"
                            )
                        ) {
                            //显示隐患属性信息
                            hiddenIdentifyAttributesService.showAttributes(
                                hiddenIdentifyAttributesList,
                                this@HiddenIdentifyServerQuery
                            )
                        } else {
                            //显示隐患属性信息
                            hiddenIdentifyAttributesService.showAttributes(
                                hiddenIdentifyAttributesList,
                                this@HiddenIdentifyServerQuery
                            )
                        }
                    }
                }
            } else {
                // Reached only when divisions exist but the position name is empty.
                ToastTintUtils.error("当前登录人岗位异常")
            }
        }
    }

    /**
     * 根据当前登录行政区划添加跟踪层信息
     * @param map Map<String, String>?
     * @param id String
     * @param jsonObject JSONObject?
     */
    private fun addTrackingLayerByDivisions(
        map: Map<String, String>?,
        id: String,
        jsonObject: JSONObject?
    ) {
        // Only levels 1 and 2 draw anything; other levels and null divisions leave the layer and
        // view untouched.
        val divisionsTable = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        if (ObjectUtils.isNotEmpty(divisionsTable)) {
            when (UserDivisionsUtils.getInstance().getDivisionLevel(divisionsTable!!.level)) {
                //省级
                1 -> {
                    // The layer is cleared first, so only the chosen hazard's marker remains; it
                    // is added under id so trackingLayer.indexOf can find it by hazard number.
                    trackingLayer.clear()
                    // A non-empty map wins over jsonObject; its longitude and latitude strings
                    // must exist and parse, and this path does not move the view.
                    if (MapUtils.isNotEmpty(map)) {
                        val x = map!!["longitude"]!!.toDouble()
                        val y = map["latitude"]!!.toDouble()
                        val geoPoint = GeoPoint(x, y)
                        val geoStyle = GeoStyle()
                        // Marker symbol 10 at size 8; searchResultItem treats symbol 10 on a point
                        // as already selected.
                        geoStyle.markerSymbolID = 10
                        geoStyle.markerSize = Size2D(8.toDouble(), 8.toDouble())
                        geoPoint.style = geoStyle
                        trackingLayer.add(geoPoint, id)
                    } else {
                        if (ObjectUtils.isNotEmpty(jsonObject)) {
                            // The JSON path parses the longitude and latitude strings, then
                            // centers and pans the map on the point; if jsonObject is empty as
                            // well, the layer is just left cleared.
                            val x = jsonObject!!.getString("longitude").toDouble()
                            val y = jsonObject.getString("latitude").toDouble()
                            val geoPoint = GeoPoint(x, y)
                            val geoStyle = GeoStyle()
                            geoStyle.markerSymbolID = 10
                            geoStyle.markerSize = Size2D(8.toDouble(), 8.toDouble())
                            geoPoint.style = geoStyle
                            trackingLayer.add(geoPoint, id)
                            mapView.mapControl.map.setCenter(Point2D(x, y))
                            mapView.mapControl.panTo(Point2D(x, y), 1)
                        }
                    }
                    // The map and the view are both refreshed so the cleared layer and the new
                    // marker show up.
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
                //市级
                2 -> {
                    // Level 2 follows exactly the same steps as level 1.
                    trackingLayer.clear()
                    if (MapUtils.isNotEmpty(map)) {
                        val x = map!!["longitude"]!!.toDouble()
                        val y = map["latitude"]!!.toDouble()
                        val geoPoint = GeoPoint(x, y)
                        val geoStyle = GeoStyle()
                        geoStyle.markerSymbolID = 10
                        geoStyle.markerSize = Size2D(8.toDouble(), 8.toDouble())
                        geoPoint.style = geoStyle
                        trackingLayer.add(geoPoint, id)
                    } else {
                        if (ObjectUtils.isNotEmpty(jsonObject)) {
                            val x = jsonObject!!.getString("longitude").toDouble()
                            val y = jsonObject.getString("latitude").toDouble()
                            val geoPoint = GeoPoint(x, y)
                            val geoStyle = GeoStyle()
                            geoStyle.markerSymbolID = 10
                            geoStyle.markerSize = Size2D(8.toDouble(), 8.toDouble())
                            geoPoint.style = geoStyle
                            trackingLayer.add(geoPoint, id)
                            mapView.mapControl.map.setCenter(Point2D(x, y))
                            mapView.mapControl.panTo(Point2D(x, y), 1)
                        }
                    }
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }
        }
    }


    /**
     * Called when a row in the attribute panel is tapped; code is the hazard number used as the
     * tracking-layer key and for lookups.
     */
    override fun searchResultItem(
        code: String,
        currentPointStatus: String?,
        hiddenIdentifyAttributes: HiddenIdentifyAttributes
    ) {
        // Null or empty divisions mean the tap is ignored.
        val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        if (ObjectUtils.isNotEmpty(userDivisions)) {
            when (UserDivisionsUtils.getInstance().getDivisionLevel(userDivisions!!.level)) {
                //省级
                1 -> {
                    // Level 1 repeats the position check from showAttributesByPositionName, but
                    // here the named positions open the form right away instead of showing the
                    // panel.
                    val instance = UserPositionNameUtils.getInstance()
                    val userPositionName = instance?.getUserPositionName(mContext)
                    if (StringUtils.isNotEmpty(userPositionName)) {
                        if (userPositionName == GetPositionNameDivisionUtils.getPositionNameDivision(
                                1,
                                "省级支撑单位"
                            )
                        ) {
                            //跳转隐患详情
                            goToDetails(hiddenIdentifyAttributes)
                        } else if (userPositionName == GetPositionNameDivisionUtils.getPositionNameDivision(
                                1,
                                "省级支撑小组"
                            )
                        ) {
                            //跳转隐患详情
                            goToDetails(hiddenIdentifyAttributes)
                        } else {
                            //判断是否需要使用服务端,如果需要使用在判断集合是否为空添加
                            if (GetWhetherUseIServerConfig.getWhetherUseIServerConfig(1)) {
                                //根据隐患编号获取经纬度添加定位
                                scope.launch {
                                    // Coordinates for the hazard are looked up in the coroutine,
                                    // and only the first element of the array is used.
                                    val resultJsonArray = hiddenIdentifyItemClick.provincialMunicipalItemClick(code)
                                    if (resultJsonArray != null && resultJsonArray.size > 0) {
                                        val itemJsonObject = resultJsonArray.getJSONObject(0)
                                        // Without both longitude and latitude in that element,
                                        // nothing happens: no marker, no fallback and no toast.
                                        if (itemJsonObject.containsKey("longitude") && itemJsonObject.containsKey(
                                                "latitude"
                                            )
                                        ) {
                                            // Cleared here and again inside
                                            // addTrackingLayerByDivisions; the marker is drawn
                                            // from itemJsonObject since map is null.
                                            trackingLayer.clear()
                                            addTrackingLayerByDivisions(null, code, itemJsonObject)
                                        }
                                    } else {
                                        // An empty or null lookup falls back to a detail request;
                                        // with map and jsonObject both null, empty details end in
                                        // the error toast path of getAttributesById.
                                        getAttributesById(code, null, null, currentPointStatus)
                                    }
                                }
                            } else {
                                //跳转隐患详情
                                goToDetails(hiddenIdentifyAttributes)
                            }
                        }
                    } else {
                        ToastTintUtils.error("当前用户岗位异常")
                    }
                }
                //市级
                2 -> {
                    //判断是否需要使用服务端,如果需要使用在判断集合是否为空添加
                    if (GetWhetherUseIServerConfig.getWhetherUseIServerConfig(2)) {
                        //根据隐患编号获取经纬度添加定位
                        scope.launch {
                            // Level 2 does the same lookup and fallback whenever its server flag
                            // is on, with no position check.
                            val resultJsonArray = hiddenIdentifyItemClick.provincialMunicipalItemClick(code)
                            if (resultJsonArray != null && resultJsonArray.size > 0) {
                                val itemJsonObject = resultJsonArray.getJSONObject(0)
                                if (itemJsonObject.containsKey("longitude") && itemJsonObject.containsKey(
                                        "latitude"
                                    )
                                ) {
                                    trackingLayer.clear()
                                    addTrackingLayerByDivisions(null, code, itemJsonObject)
                                }
                            } else {
                                getAttributesById(code, null, null, currentPointStatus)
                            }
                        }
                    } else {
                        //跳转隐患详情
                        goToDetails(hiddenIdentifyAttributes)
                    }
                }
                //区县级
                3 -> {
                    // Level 3 relies on the points drawn by getDistrictsGeoJson, stored under the
                    // hazard number; indexOf returns -1 when no such point exists.
                    val geometryId = trackingLayer.indexOf(code)
                    if (geometryId > -1) {
                        LogUtil.i("------点击的列表对应几何对象的ID----->>$geometryId")
                        val geometry = trackingLayer.get(geometryId)
                        val geoStyle = geometry.style
                        val markerSymbolID = geoStyle.markerSymbolID
                        // A point already on symbol 10 is only centered and panned to; its style
                        // and the cache stay unchanged.
                        if (markerSymbolID == 10) {
                            LogUtil.i("-------当前隐患点已经选中------")
                            mapView.mapControl.map.setCenter(geometry.getInnerPoint())
                            mapView.mapControl.panTo(geometry.getInnerPoint(), 1)
                            mapView.mapControl.map.refresh()
                            mapView.refresh()
                        } else {
                            LogUtil.i("-----当前点击的列表隐患点未选中------")
                            // The restyle runs in a launched coroutine, so goToDetails below does
                            // not wait for it.
                            scope.launch {
                                // getSaveSelected gives -1 when nothing is cached, 0 when this
                                // index equals the cached one and 1 when it differs; any other
                                // value does nothing.
                                when (geometrySelectCache.getSaveSelected(geometryId)) {
                                    -1 -> {
                                        LogUtil.i("------此时说明是第一次点击，则直接选中当前状态------")
                                        // The index and its current symbol ID are saved before the
                                        // style changes; only when the save reports true is the
                                        // point switched to symbol 10 at size 10.
                                        val state = geometrySelectCache.saveSelected(geometryId, markerSymbolID)
                                        if (state) {
                                            geoStyle.markerSymbolID = 10
                                            geoStyle.markerSize = Size2D(10.toDouble(), 10.toDouble())
                                            // The restyled geometry is written back at its index
                                            // before the refresh below.
                                            trackingLayer.set(geometryId, geometry)
                                        }
                                        mapView.mapControl.map.refresh()
                                        mapView.refresh()
                                    }
                                    // A repeat tap on the cached point changes nothing on the map.
                                    0 -> {
                                        LogUtil.i("------此时点击的与上次是相同的-------")
                                    }
                                    1 -> {
                                        // Same steps as the first-click case, with the cache
                                        // already holding an earlier choice.
                                        LogUtil.i("------此时点击的与上次不相同，且存在之前点击选择的结果-------")
                                        val state = geometrySelectCache.saveSelected(geometryId, markerSymbolID)
                                        if (state) {
                                            geoStyle.markerSymbolID = 10
                                            geoStyle.markerSize = Size2D(10.toDouble(), 10.toDouble())
                                            trackingLayer.set(geometryId, geometry)
                                        }
                                        mapView.mapControl.map.refresh()
                                        mapView.refresh()
                                    }
                                }
                            }
                        }
                        //跳转隐患详情
                        goToDetails(hiddenIdentifyAttributes)
                    } else {
                        // No drawn point matches the hazard number, so no form is opened.
                        LogUtil.e("-----不存在对应ID的几何对象-----")
                        ToastTintUtils.error("数据异常，请联系管理员处理")
                    }
                }
            }
        }
    }

    /**
     * 跳转表单详情
     * @param hiddenIdentifyAttributes HiddenIdentifyAttributes
     */
    private fun goToDetails(hiddenIdentifyAttributes: HiddenIdentifyAttributes) {
        //如果CurrentUserStatus为空再请求一次
        if (ObjectUtils.isEmpty(hiddenIdentifyAttributes.currentUserStatus)) {
            //根据隐患编号请求隐患详情属性数据
            getHiddenNumByDetails.getHiddenNumByDetailsToServer(hiddenIdentifyAttributes.hazardnum, object :
                GetHiddenNumDetailsCallBack {
                // With no currentUserStatus on the tapped record, the entity list in result.second
                // is fetched by hazard number and its first element decides the form; an empty or
                // null list opens nothing.
                override fun getHiddenNumByDetailsCallBack(result: Pair<List<HiddenIdentifyAttributes>?, List<HiddenObjEntity>?>?) {
                    if (result != null) {
                        val hiddenIdentifyAttributesList = result.second
                        if (CollectionUtils.isNotEmpty(hiddenIdentifyAttributesList)) {
                            goToDynamicForm(
                                hiddenIdentifyAttributesList!![0].currentUserStatus.toString(),
                                hiddenIdentifyAttributesList[0]
                            )
                        }
                    }
                }
            })

        } else {
            //如果id为空需要根据隐患编号去请求
            if (StringUtils.isEmpty(hiddenIdentifyAttributes.id)) {
                // Status present but id empty: a fetch happens only when hazardnum is set, so a
                // record with neither does nothing.
                if (StringUtils.isNotEmpty(hiddenIdentifyAttributes.hazardnum)) {
                    //根据隐患编号请求隐患详情属性数据
                    getHiddenNumByDetails.getHiddenNumByDetailsToServer(
                        hiddenIdentifyAttributes.hazardnum,
                        object : GetHiddenNumDetailsCallBack {
                            override fun getHiddenNumByDetailsCallBack(result: Pair<List<HiddenIdentifyAttributes>?, List<HiddenObjEntity>?>?) {
                                if (result != null) {
                                    // Uses the entity list and its first element's status, not the
                                    // status on the tapped record.
                                    val hiddenObjEntity = result.second
                                    if (CollectionUtils.isNotEmpty(hiddenObjEntity)) {
                                        goToDynamicForm(
                                            hiddenObjEntity!![0].currentUserStatus.toString(),
                                            hiddenObjEntity[0]
                                        )
                                    }
                                }
                            }
                        })
                }
            } else {
                // Status and id both present: the attributes are turned into a HiddenObjEntity
                // through a JSON round trip, so only fields with matching names carry over; any
                // exception is printed and no form opens.
                try {
                    val beanToString = GsonUtils.beanToString(hiddenIdentifyAttributes)
                    val hiddenObjEntity = GsonUtils.stringToBean(beanToString, HiddenObjEntity::class.java)
                    val currentUserStatus = hiddenIdentifyAttributes.currentUserStatus
                    // The status comes from the tapped record, not from the converted entity.
                    goToDynamicForm(currentUserStatus, hiddenObjEntity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 点击条目跳转详情
     * @param currentUserStatus 当前用户状态
     * @param hiddenObjEntity 隐患实体
     */
    private fun goToDynamicForm(currentUserStatus: String?, hiddenObjEntity: HiddenObjEntity) {
        // The status string picks the activity and the hiddenCheckType extra; for example "待核查"
        // opens HiddenNewFillInActivity with "2". A null or unlisted status opens nothing.
        when (currentUserStatus) {
            "已填报",
            "已核对",
            "已终审",
            "已初审",
            -> {
                // Entity is passed as a JSON string under hiddenObjEntity, and the four completed
                // statuses share check type "3".
                val intent = Intent(mContext, HiddenFillInCheckActivity::class.java)
                intent.putExtra("hiddenObjEntity", GsonUtils.beanToString(hiddenObjEntity))
                intent.putExtra(
                    "hiddenCheckType", "3"
                )
                mContext.startActivity(intent)
            }
            "待核查",
            "待下发",
            -> {
                //填报界面
                val intent = Intent(mContext, HiddenNewFillInActivity::class.java)
                // Check type "2" goes to the new fill-in screen for the two pending-check
                // statuses.
                intent.putExtra("hiddenObjEntity", GsonUtils.beanToString(hiddenObjEntity))
                intent.putExtra(
                    "hiddenCheckType", "2"
                )
                mContext.startActivity(intent)
            }
            "待初审",
            "待核对",
            "待终审",
            -> {
                //审核界面
                val intent = Intent(mContext, HiddenApproveActivity::class.java)
                // Check type "1" sends all three review-pending statuses to the approval screen.
                intent.putExtra("hiddenObjEntity", GsonUtils.beanToString(hiddenObjEntity))
                intent.putExtra(
                    "hiddenCheckType", "1"
                )
                mContext.startActivity(intent)
            }
            "待填报" -> {
                //填报界面
                val intent = Intent(mContext, HiddenFillInActivity::class.java)
                // Check type "4" is used only for "待填报" and opens the older fill-in screen.
                intent.putExtra("hiddenObjEntity", GsonUtils.beanToString(hiddenObjEntity))
                intent.putExtra(
                    "hiddenCheckType", "4"
                )
                mContext.startActivity(intent)
            }
            else -> {}
        }
    }
}
