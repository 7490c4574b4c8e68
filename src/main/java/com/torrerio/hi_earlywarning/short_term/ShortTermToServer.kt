/*
 * Posts a geohazard query to the server, pulls the rows array out of a successful response and
 * turns each row into an (id, warningState, Geometry) triple on a worker thread before handing the
 * list to the callback. Control runs from getShortTermToServer through the EasyHttp callback into
 * scope.launch, where getResultShortTerm suspends until its worker thread resumes it. An empty
 * body or missing or empty rows reach the callback as null, and request errors never reach it.
 */
package com.torrerio.hi_earlywarning.short_term

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.data.Geometry
import com.torrerio.data.Toolkit
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 短期风险服务相关
 * */
class ShortTermToServer(
    private val mContext: Context,
    private val scope: CoroutineScope,
    val shortTermResultCallBack: ShortTermResultCallBack,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * 请求服务端短期风险数据
     * */
    fun getShortTermToServer(attFilter: String) {
        // The body is {"attfilter": attFilter, "tableName": "geohazard"}, with attFilter passed
        // through unchanged.
        val request = JSONObject()
        request["attfilter"] = attFilter
        request["tableName"] = "geohazard"
        val jsonString = request.toJSONString()
        // The access_token header is read from SharedUtils on every call, so the current stored
        // token is used.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(jsonString, "application/json")//设置请求参数
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // Failures are only logged and toasted, and shortTermResultCallBack is not invoked
                // on this path.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    ToastTintUtils.error("请求失败${e.message}")
                }

                // An empty body goes straight to the callback with null, without starting a
                // coroutine.
                override fun onSuccess(t: String) {
                    if (StringUtils.isNotEmpty(t)) {
                        //请求成功 解析成功
                        val mJsonObject = JSON.parseObject(t)
                        // rows is non-null only when code is 0 and data.rows exists, so
                        // {"code":0,"data":{}} yields null, and so does any nonzero code.
                        val rows =
                            if (mJsonObject.getIntValue("code") == 0) if (mJsonObject.containsKey("data")) {
                                val data = mJsonObject.getJSONObject("data")
                                if (data.containsKey("rows"))
                                    data.getJSONArray("rows") else null
                            } else null else null
                        // The callback runs in whatever context scope supplies, after the worker
                        // thread has resumed the coroutine.
                        scope.launch {
                            val resultShortTerm = getResultShortTerm(rows)
                            shortTermResultCallBack.getShortTermResult(resultShortTerm)
                        }
                    } else {
                        shortTermResultCallBack.getShortTermResult(null)
                    }
                }
            })
    }

    /**
     * 从服务端获取短期结果数据 解析成Triple<Id,报警级别,Geometry>
     * */
    private suspend fun getResultShortTerm(rows: JSONArray?) =
        suspendCancellableCoroutine<List<Triple<String, String, Geometry>>?> { ct ->
            Thread {
                // Null or empty rows resume with null rather than an empty list.
                if (rows != null && rows.size > 0) {
                    val mListTriple = mutableListOf<Triple<String, String, Geometry>>()
                    // Observable.range without a scheduler emits 0 to size-1 synchronously during
                    // subscribe, so the list is complete before the resume below.
                    Observable.range(0, rows.size)
                        .subscribe(Consumer<Int> {
                            val item = rows.getJSONObject(it)
                            if (ObjectUtils.isNotEmpty(item)) {
                                val mGeometry =
                                    if (item.containsKey("geometry")) {
                                        // The geometry object is serialised back to a string
                                        // because Toolkit.GeoJsonToGeometry takes GeoJSON text.
                                        item.getJSONObject("geometry")?.let { geoJSON ->
                                            if (ObjectUtils.isNotEmpty(
                                                    geoJSON
                                                )
                                            ) {
                                                Toolkit.GeoJsonToGeometry(
                                                    geoJSON.toJSONString()
                                                )
                                            }else null
                                        } ?: null
                                    }else {
                                        null
                                    }
                                val id = item.getString("_id")
                                val warningState =
                                    if (item.containsKey("warningState")) {
                                        item.getString("warningState")
                                    } else {
                                        null
                                    }
                                // A row is kept only when geometry, _id and warningState are all
                                // present and non-empty. A row with warningState "" is therefore
                                // dropped silently, and the list can be empty even when rows was
                                // not.
                                if (null != mGeometry && StringUtils.isNotEmpty(
                                        id
                                    ) && StringUtils.isNotEmpty(warningState)
                                ) {
                                    // The !! cannot fail here because warningState was checked
                                    // non-empty just above.
                                    mListTriple.add(Triple(id, warningState!!, mGeometry))
                                }
                            }
                        })
                    // The list is resumed once, after every row has been visited.
                    ct.resume(mListTriple)
                } else ct.resume(null)
            }.start()
        }
}
