/*
 * Loads project features from the server and hands them to a caller as id and geometry pairs. A
 * call to getProjectSchemaData stores the attribute filter and asks GetSchemaDataService for the
 * "project" schema, which answers through getTableFieldData. That method makes sure "geometry" is
 * among the fields, shows the loading dialog and builds the request. The request JSON is logged,
 * saved and posted, and on success the response is parsed on a separate thread inside a coroutine
 * of the given scope before the pairs reach ProjectGeometryResultCallBack.
 */
package com.torrerio.normalmodule.service

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.data.Geometry
import com.torrerio.data.Toolkit
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FileUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The Disposables returned by the subscribe calls below are not kept, and this annotation silences
 * the lint check for that.
 */
@SuppressLint("CheckResult")
class ProjectFragmentControlService
/**
 * userDivision is looked up once, when the object is built, so a later change to the user's
 * divisions is not seen by this instance.
 */
constructor(
    private val mContext: Context,
    private val scope: CoroutineScope,
    private val projectGeometryResultCallBack: ProjectGeometryResultCallBack,
    val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
    private val userDivision: AdministrativeDivisionsTable? =
        UserDivisionsUtils.getInstance().getUserDivisions(mContext)
) : AppService(mContext), GetTableFieldData {

    // Set by getProjectSchemaData and read only when the request is assembled, so the filter in
    // effect when the schema arrives is the one sent.
    private var attFilter: String? = null

    interface ProjectGeometryResultCallBack {
        /**
         * Called from a coroutine in the given scope; the list is null when the response is empty,
         * has a non-zero code or has no rows.
         */
        fun getProjectGeometryResult(pairList: List<Pair<String, Geometry>>?)
    }

    private val getSchemaDataService = GetSchemaDataService(mContext)

    fun getProjectSchemaData(
        attFilter: String
    ) {
        this.attFilter = attFilter
        // Passing this registers the instance as the GetTableFieldData receiver, so the schema
        // comes back through getTableFieldData.
        getSchemaDataService.getSchemaDataByServer("project", this)
    }

    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        // A null or empty schema ends the flow here: no dialog, no request and no callback.
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {
            // just, map and subscribe run synchronously on the calling thread, so the field map is
            // changed before the request is built.
            Observable.just(schemaInfoData!!)
                .map {
                    val fieldsMap =
                        it.fieldsMap
                    if (MapUtils.isNotEmpty(fieldsMap)) {
                        // 无论表中是否存在geometry字段，此处查询必须加上该字段
                        val newMap =
                            LinkedHashMap<String, Any?>()
                        // newMap only records whether a "geometry" key exists; its contents are
                        // never used afterwards.
                        for ((key, value) in fieldsMap!!) { // the schema's map is nullable
                            if (key == "geometry") {
                                newMap[key] = value
                            }
                        }
                        if (MapUtils.isEmpty(newMap)) {
                            // The schema's own map is changed, so the request asks for it. For
                            // example, fields {name, area} become {name, area, geometry}.
                            fieldsMap!!["geometry"] = "几何对象" // the schema's map is nullable
                        }
                    }
                    return@map it
                }
                .subscribe {
                    // Without a user division no request is sent and the caller gets no callback.
                    if (ObjectUtils.isNotEmpty(userDivision)) {
                        // The check keeps the dialog from being shown a second time while a
                        // request is already running.
                        if (!rxDialogLoading.isShowing) {
                            rxDialogLoading.show()
                        }
                        assembleQueryRequest(it)
                    }
                }
        }
    }

    /**
     * 组装请求参数
     */
    private fun assembleQueryRequest(schemaInfoData: SchemaInfoData) {
        // Built by reflection, which needs a no-argument constructor on PointBaseRequest.
        val projectRequest = PointBaseRequest::class.java.newInstance()
        projectRequest.tableName = schemaInfoData.tableName
        projectRequest.attfilter = attFilter
        val fieldsMap = schemaInfoData.fieldsMap
        if (MapUtils.isNotEmpty(fieldsMap)) {
            val fieldList =
                ArrayList<String>()
            // The field list follows the map's iteration order, and only the keys are sent.
            for ((key, value) in fieldsMap!!) { // the schema's map is nullable
                fieldList.add(key)
            }
            projectRequest.field = fieldList
        }
        // The values 1 and -1 are passed to the server unchanged.
        projectRequest.page = 1
        projectRequest.size = -1
        val queryInfoJson =
            GsonUtils.beanToString(projectRequest)
        LogPrintUtils.jsonTag(
            "请求参数",
            queryInfoJson
        )
        // The same request JSON is also written to the log folder under a fixed file name.
        FileUtil.saveFile(
            GetFolderPathUtils.getLogPath() + "/",
            "Project_Request.json",
            queryInfoJson
        )
        getServerByProject(queryInfoJson)
    }

    /**
     * 请求网络
     */
    private fun getServerByProject(queryInfoJson: String) {
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        // The stored token goes in the access_token header and the JSON is sent as the raw body.
        EasyHttp.post(url)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .upString(
                queryInfoJson,
                "application/json"
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // On failure the dialog is closed and a toast is shown; the callback is not
                // called.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    ToastTintUtils.error("请求失败")
                }

                override fun onSuccess(result: String?) {
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    // Parsing runs in the scope's coroutine so that this HTTP callback returns at
                    // once.
                    scope.launch {
                        val geometryList = getGeometryList(result)
                        projectGeometryResultCallBack.getProjectGeometryResult(geometryList)
                    }
                }
            })
    }

    private suspend fun getGeometryList(
        result: String?
    ): List<Pair<String, Geometry>>? {
        // Suspends until the worker thread below calls resume, which it does exactly once on every
        // path.
        return suspendCancellableCoroutine { continuation ->
            val runnable =
                Runnable {
                    // Stays null unless rows exist; once rows exist it becomes a list, which may
                    // end up empty.
                    var resultPair: MutableList<Pair<String, Geometry>>? =
                        null
                    try {
                    if (StringUtils.isNotEmpty(result)) {
                        val resultJsonObject =
                            JSON.parseObject(result)
                        if (ObjectUtils.isNotEmpty(resultJsonObject)) {
                            val code = resultJsonObject.getIntValue("code")
                            // Any code other than 0 leaves the result null.
                            if (code == 0) {
                                val dataJsonObject =
                                    resultJsonObject.getJSONObject("data")
                                if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                                    if (dataJsonObject.containsKey("rows")) {
                                        val rowsArray =
                                            dataJsonObject.getJSONArray("rows")
                                        if (rowsArray != null && rowsArray.size > 0) {
                                            val pairList =
                                                ArrayList<Pair<String, Geometry>>()
                                            resultPair = pairList
                                            var rowError: Throwable? = null
                                            // range with subscribe runs each row in turn on this
                                            // worker thread before resume is reached.
                                            Observable.range(
                                                0,
                                                rowsArray.size
                                            )
                                                .subscribe({
                                                    val itemJsonObject =
                                                        rowsArray.getJSONObject(it)
                                                    val id: String? =
                                                        if (itemJsonObject.containsKey(
                                                                "_id"
                                                            )) itemJsonObject.getString(
                                                            "_id"
                                                        ) else null
                                                    val geometryObject: JSONObject? =
                                                        if (itemJsonObject.containsKey(
                                                                "geometry"
                                                            )) itemJsonObject.getJSONObject(
                                                            "geometry"
                                                        ) else null
                                                    // Rows missing either value are skipped. For
                                                    // example, three rows where one lacks "_id" give a
                                                    // list of two pairs.
                                                    if (StringUtils.isNotEmpty(id) && ObjectUtils.isNotEmpty(
                                                            geometryObject
                                                        )
                                                    ) {
                                                        // The geometry object is serialized back to a string
                                                        // and converted from GeoJSON into a Geometry.
                                                        val geometry = Toolkit.GeoJsonToGeometry(
                                                            geometryObject!!.toJSONString()
                                                        )
                                                        pairList.add(
                                                            Pair(
                                                                id!!,
                                                                geometry
                                                            )
                                                        )
                                                    }
                                                }, { rowError = it })
                                            rowError?.let { throw it }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    } catch (e: Exception) {
                        LogUtil.e("解析失败：$e")
                        resultPair = null
                    }
                    continuation.resume(resultPair)
                }
            val thread =
                Thread(runnable)
            thread.start()
        }
    }
}
