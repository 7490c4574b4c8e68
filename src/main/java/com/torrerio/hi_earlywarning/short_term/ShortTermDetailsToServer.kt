/*
 * Fetches one short-term warning record by its id from the server and hands it to the caller's
 * callback as a TaskNewsInfo. getShortTermDetailsById builds a JSON query on the geohazard table,
 * shows the loading dialog and posts the query with the stored access token. On success it takes
 * the first row of data.rows when code is 0. detailsResultToTaskNewsInfo then converts that row on
 * a background thread inside the given scope, and the dialog is dismissed before the callback
 * fires. A missing row or a failed conversion gives the callback null.
 */
package com.torrerio.hi_earlywarning.short_term

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Description: 监测预警 短临预警 获取单条详情
 */
class ShortTermDetailsToServer(private val mContext: Context,
                               private val scope: CoroutineScope,
                               val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)): AppService(mContext) {

    /**
     * 短临预警 通过ID获取详情
     */
    fun getShortTermDetailsById(_id: String,
                                shortTermDetailsResultCallBack: ShortTermDetailsResultCallBack){
        // The request body has two keys: attfilter, a where-style clause on _id, and tableName.
        val jsonObject = JSONObject()
        // 单引号转义，防止拼接进过滤条件
        jsonObject["attfilter"] = "_id = '${_id.replace("'", "''")}'"
        jsonObject["tableName"] = "geohazard"

        // The query is serialized once and sent as the raw request body with content type
        // application/json.
        val queryInfo = jsonObject.toJSONString()

        // Once shown here, the dialog is dismissed on every path below, in both onError and each
        // branch of onSuccess.
        rxDialogLoading.setLoadingText("正在获取详情...")
        rxDialogLoading.show()
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY
        // The token is read from shared preferences at call time, so a token saved after
        // construction is still used on the next request.
        EasyHttp.post(url)
                .upString(queryInfo, "application/json")
                .headers("access_token",
                    SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    // On failure the error is only logged and the dialog closed; the result
                    // callback is not invoked.
                    override fun onError(e: ApiException?) {
                        LogUtil.e("请求失败:${e}")
                        rxDialogLoading.dismiss()
                    }

                    // The response is expected to look like {code, data:{rows:[...]}}. For
                    // example, code 0 with three rows picks rows[0], while a non-zero code or an
                    // empty rows array leaves itemJsonObject null.
                    override fun onSuccess(response: String) {
                        val parseObject = JSON.parseObject(response)
                        val code = parseObject.getIntValue("code")
                        var itemJsonObject: JSONObject? = null
                        if (code == 0) {
                            val data = parseObject.getJSONObject("data")
                            if (data.containsKey("rows")) {
                                val rows = data.getJSONArray("rows")
                                if (rows != null && rows.size > 0) {
                                    itemJsonObject = rows.getJSONObject(0)
                                }
                            }
                        }

                        if (ObjectUtils.isNotEmpty(itemJsonObject)) {
                            // The conversion suspends, so it runs in a coroutine, and the
                            // dismissal and callback run only after it resumes.
                            scope.launch {
                                val taskNewsInfo = detailsResultToTaskNewsInfo(itemJsonObject!!)
                                // The isShowing check avoids dismissing a dialog that is already
                                // closed.
                                if (rxDialogLoading.isShowing) rxDialogLoading.dismiss()
                                shortTermDetailsResultCallBack.shortTermDetailsResult(taskNewsInfo)
                            }
                        } else {
                            if (rxDialogLoading.isShowing) rxDialogLoading.dismiss()
                            shortTermDetailsResultCallBack.shortTermDetailsResult(null)
                        }
                    }
                })
    }


    /**
     * 解析详情结果
     */
    private suspend fun detailsResultToTaskNewsInfo(jsonObject: JSONObject): TaskNewsInfo? {
        // This bridges a plain Thread into the coroutine, which resumes with the built object, or
        // with null if any read throws.
        return suspendCancellableCoroutine { continuation ->
            Thread {
                var taskNewsInfo: TaskNewsInfo? = null
                try {
                    taskNewsInfo = TaskNewsInfo::class.java.newInstance()
                    taskNewsInfo._id = jsonObject.getString("_id")
                    // TaskNewsInfo's properties are named as declared (EventId, FXQBH, ...)
                    // A missing EventId is replaced by a new id from UUID.getUUID32.
                    taskNewsInfo.EventId = if (jsonObject.containsKey("EventId")) {jsonObject.getString("EventId")} else UUID.getUUID32()
                    // The first present key wins, in the order FXQBH, YHDBH, TYBH. A record with
                    // both YHDBH and TYBH uses YHDBH, and a record with none gets a generated id.
                    taskNewsInfo.FXQBH = when {
                        jsonObject.containsKey("FXQBH") -> jsonObject.getString("FXQBH")
                        jsonObject.containsKey("YHDBH") -> jsonObject.getString("YHDBH")
                        jsonObject.containsKey("TYBH") -> jsonObject.getString("TYBH")
                        else -> UUID.getUUID32()
                    }
                    // getIntValue yields 0 for a missing or null key, so absent loss and threat
                    // values read as 0.
                    taskNewsInfo.PotentialEconomicLoss = jsonObject.getIntValue("PotentialEconomicLoss")
                    taskNewsInfo.ThreatenNumber = jsonObject.getIntValue("ThreatenNumber")
                    taskNewsInfo.WarningGrade = jsonObject.getString("warningGrade")
                    taskNewsInfo.adcode = jsonObject.getString("adcode")
                    taskNewsInfo.city = jsonObject.getString("city")
                    taskNewsInfo.district = jsonObject.getString("district")
                    taskNewsInfo.WarningType = jsonObject.getString("disasterType")
                    // When name is absent, title is used instead.
                    taskNewsInfo.name = if (jsonObject.containsKey("name")) {
                        jsonObject.getString("name")
                    } else {
                        jsonObject.getString("title")
                    }
                    // Each source field fills two targets: XIANJSHSJ sets both start and warning
                    // time, and LRSJ sets both last warning time and date.
                    taskNewsInfo.WarningStartTime = jsonObject.getString("XIANJSHSJ")
                    taskNewsInfo.LastWarningTime = jsonObject.getString("LRSJ")
                    taskNewsInfo.WarningTime = jsonObject.getString("XIANJSHSJ")
                    taskNewsInfo.WarningDate = jsonObject.getString("LRSJ")
                    taskNewsInfo.title = taskNewsInfo.name
                    // Records fetched here are marked as read and given an empty warning target.
                    taskNewsInfo.readstate = true
                    taskNewsInfo.warningTarget = ""
                    // The geometry is re-serialized and parsed with Gson into
                    // TaskNewsInfo.Geometry. If it is absent or empty, the field is left unset.
                    if (jsonObject.containsKey("geometry")) {
                        val geoJsonObject = jsonObject.getJSONObject("geometry")
                        if (ObjectUtils.isNotEmpty(geoJsonObject)) {
                            val geometry = GsonUtils.stringToBean(geoJsonObject.toJSONString(), TaskNewsInfo.Geometry::class.java)
                            taskNewsInfo.geometry = geometry
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception during field mapping discards the partly built object.
                    taskNewsInfo = null
                }
                // The coroutine resumes exactly once, whatever the outcome.
                continuation.resume(taskNewsInfo)
            }.start()
        }
    }

    /**
     * Receives the parsed record, or null when no row was found or conversion failed.
     */
    interface ShortTermDetailsResultCallBack{
        fun shortTermDetailsResult(taskNewsInfo: TaskNewsInfo?)
    }

}
