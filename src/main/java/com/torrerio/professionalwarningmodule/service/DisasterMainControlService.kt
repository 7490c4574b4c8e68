/*
 * Builds a paged query for one schema table, posts it as JSON to the disaster query endpoint, and
 * parses the reply into DisasterData or DangerData lists. On success the title TextView gets the
 * server's total count, and the parsed ids go to FollowService so followed entries can be flagged
 * before the list reaches GetDisasterResult. The only shared state is tableName.
 * getDisasterQueryInfo sets it, and each request hands its table on to getServerDataResult to pick
 * the branch. The loading dialog is only dismissed here, and only when the caller passes isLoading.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.professionalwarningmodule.api.GetDisasterResult
import com.torrerio.sinfcloud.basecomponent.api.GetFollowedData
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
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
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * The loading dialog and follow service are created from the context unless the caller passes its
 * own instances.
 */
class DisasterMainControlService(
    private val mContext: Context,
    val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
    private val followService: FollowService = FollowService(mContext)
) : AppService(mContext) {

    /**
     * Holds the table of the most recent query. Only "geodisaster" and "geodangerous" lead to a
     * callback; any other value means results are dropped silently.
     */
    private var tableName: String? = null

    /**
     * 根据条件，查询对应的灾害数据
     * 如果attFilter，geoFilter 传null 就代表查询的全部要素
     *
     * @param pageSize 条目
     * @param pageNo 页码
     * @param data 数据
     */
    fun getDisasterQueryInfo(
        tv_title_num: TextView, pageSize: Int, pageNo: Int,
        isLoading: Boolean, data: SchemaInfoData?, attFilter: String?,
        geoFilter: GeoFilter?, getDisasterResult: GetDisasterResult
    ) {
        // When data is empty, no request is sent and the callback is never invoked; the user only
        // sees an error toast.
        if (ObjectUtils.isNotEmpty(data)) {
            tableName = data?.tableName
            // Class.newInstance is used, so PointBaseRequest must have an accessible no-argument
            // constructor.
            val base = PointBaseRequest::class.java.newInstance()
            base.tableName = data?.tableName.toString()
            // Empty filter strings and empty geo filters are sent as null, which per the method
            // comment means no restriction.
            base.attfilter = if (StringUtils.isNotEmpty(attFilter)) attFilter else null
            base.geofilter = if (ObjectUtils.isNotEmpty(geoFilter)) geoFilter else null
            val fieldsMap = data?.fieldsMap
            // Only the keys of fieldsMap are requested as field names, in the map's iteration
            // order; with an empty map, field stays unset.
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val fieldList = mutableListOf<String>()
                fieldsMap!!.entries.forEach {
                    fieldList.add(it.key)
                }
                base.field = fieldList
            }
            base.page = pageNo
            base.size = pageSize
            // Serialised with Gson. For example, pageNo 2 and pageSize 20 become page 2 and size
            // 20 in the JSON body.
            val queryInfoJson = GsonUtils.beanToString(base)
            LogPrintUtils.jsonTag("请求参数", queryInfoJson)
            getServerDisasterData(
                tv_title_num, queryInfoJson,
                isLoading, getDisasterResult
            )
        } else {
            ToastTintUtils.error("数据异常")
        }

    }

    /**
     * 根据条件获取服务器的的数据
     * @param queryInfoJson 请求参数
     */
    private fun getServerDisasterData(
        tv_title_num: TextView, queryInfoJson: String,
        isLoading: Boolean, getDisasterResult: GetDisasterResult
    ) {
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        val requestTable = tableName
        EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(queryInfoJson, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // On failure GetDisasterResult is not called, so callers waiting on it receive
                // nothing.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    // Dismisses only when this call asked for loading and the dialog is visible,
                    // so a dialog owned by another call is left alone.
                    if (isLoading && rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    ToastTintUtils.error("请求失败")
                }

                override fun onSuccess(response: String?) {
                    if (isLoading && rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("请求成功", response)
                    // rowsArray stays null unless the response is non-empty, its code is 0 and it
                    // has a data object. A null value routes getServerDataResult to its
                    // null-delivery branch.
                    var rowsArray: JSONArray? = null
                    if (StringUtils.isNotEmpty(response)) {
                        val jsonObject = JSON.parseObject(response)
                        val code = jsonObject.getIntValue("code")
                        if (code == 0) {
                            val dataJsonObject = jsonObject.getJSONObject("data")
                            if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                                rowsArray = dataJsonObject.getJSONArray("rows")
                            }
                        }
                    }

                    // The response is parsed a second time here, only to update the count in the
                    // title.
                    if (StringUtils.isNotEmpty(response)) {
                        val jsonObject = JSON.parseObject(response)
                        val code = jsonObject.getIntValue("code")
                        if (code == 0) {
                            val dataJsonObject = jsonObject.getJSONObject("data")


                            // Example: the title "Hazards(12)" with a total of 30 becomes
                            // "Hazards(30)". An empty title is left untouched.
                            var oldText = tv_title_num.text.toString()
                            if (StringUtils.isNotEmpty(oldText)) {
                                // Everything from the first "(" onward is dropped before the new
                                // count is appended, so repeated queries do not stack counts.
                                val position = oldText.indexOf("(", 0, false)
                                if (position > -1) {
                                    oldText = oldText.substring(0, position)
                                }

                                val newText =
                                    oldText + "(" + dataJsonObject?.getString("total") + ")"
                                tv_title_num.text = newText
                            }
                        }
                    }
                    // Runs after every successful HTTP reply, even when code is non-zero; in that
                    // case rows are null.
                    getServerDataResult(rowsArray, getDisasterResult, requestTable)

                }
            })
    }

    /**
     * 解析服务器返回的数据结果，并标记已关注的条目
     */
    fun getServerDataResult(rowsArray: JSONArray?, getDisasterResult: GetDisasterResult, table: String?) {
        // A null or empty rows array skips the follow lookup and delivers null instead of an empty
        // list.
        if (rowsArray != null && rowsArray.size > 0) {
            when {
                table == "geodisaster" -> {
                    val disasterDataList = mutableListOf<DisasterData>()
                    val id = StringBuilder()
                    // Observable.range with no scheduler runs synchronously, so the list and the
                    // id string are complete before the follow request starts.
                    Observable.range(0, rowsArray.size).subscribe {
                        val itemObject = rowsArray.getJSONObject(it)
                        val disasterData =
                            GsonUtils.stringToBean(itemObject.toJSONString(), DisasterData::class.java)
                        // Geometry is kept as its raw JSON string on the bean for later map use.
                        if (itemObject.containsKey("geometry")) {
                            val geometryJsonObject = itemObject.getJSONObject("geometry")
                            disasterData.geometryJson = geometryJsonObject.toJSONString()
                        }
                        // Builds a comma-separated id list with no trailing comma. For example,
                        // rows with ids a, b and c give "a,b,c".
                        if (it == rowsArray.size - 1) {
                            id.append(disasterData._id)
                        } else {
                            id.append(disasterData._id).append(",")
                        }
                        disasterDataList.add(disasterData)
                    }
                    // The list is delivered only inside this callback, after the follow status has
                    // been merged in.
                    followService.getFollowDataByServer(id.toString(), object : GetFollowedData {
                        override fun getFollowedData(data: JSONArray?) {
                            if (data != null && data.size > 0) {
                                Observable.range(0, data.size).subscribe {
                                    val itemJsonObject = data.getJSONObject(it)
                                    // Follow records without AttentionId are skipped. Every row
                                    // whose _id equals the AttentionId is flagged and gets the
                                    // StaffAttentionId.
                                    if (itemJsonObject.containsKey("AttentionId")) {
                                        val attentionId = itemJsonObject.getString("AttentionId")
                                        val staffAttentionId =
                                            itemJsonObject.getString("StaffAttentionId")

                                        Observable.fromIterable(disasterDataList)
                                            .filter { disasterData -> disasterData._id == attentionId }
                                            .subscribe {
                                                it.isAttention = true
                                                it.staffAttentionId = staffAttentionId
                                            }
                                    }
                                }
                                // The list is delivered whether or not any follow records matched;
                                // rows that matched nothing keep their parsed attention value.
                                getDisasterResult.getDisasterResultData(disasterDataList)
                            } else {
                                getDisasterResult.getDisasterResultData(disasterDataList)
                            }

                        }
                    })
                }
                // Mirrors the geodisaster branch, but for DangerData, and it delivers through
                // getDangerResultData.
                table == "geodangerous" -> {
                    val dangerDataList = mutableListOf<DangerData>()
                    val id = StringBuilder()
                    Observable.range(0, rowsArray.size).subscribe {
                        val itemObject = rowsArray.getJSONObject(it)
                        val dangerData =
                            GsonUtils.stringToBean(itemObject.toJSONString(), DangerData::class.java)
                        if (itemObject.containsKey("geometry")) {
                            val geometryJsonObject = itemObject.getJSONObject("geometry")
                            dangerData.geometryJson = geometryJsonObject.toJSONString()
                        }
                        if (it == rowsArray.size - 1) {
                            id.append(dangerData._id)
                        } else {
                            id.append(dangerData._id).append(",")
                        }
                        dangerDataList.add(dangerData)
                    }
                    followService.getFollowDataByServer(id.toString(), object : GetFollowedData {
                        override fun getFollowedData(data: JSONArray?) {
                            if (data != null && data.size > 0) {

                                Observable.range(0, data.size).subscribe {
                                    val itemJsonObject = data.getJSONObject(it)
                                    if (itemJsonObject.containsKey("AttentionId")) {
                                        val attentionId = itemJsonObject.getString("AttentionId")
                                        val staffAttentionId =
                                            itemJsonObject.getString("StaffAttentionId")

                                        Observable.fromIterable(dangerDataList)
                                            .filter { dangerData -> dangerData._id == attentionId }
                                            .subscribe {
                                                it.isAttention = true
                                                it.staffAttentionId = staffAttentionId
                                            }
                                    }
                                }

                                // Delivered after all follow records have been applied to
                                // dangerDataList.
                                getDisasterResult.getDangerResultData(dangerDataList)
                            } else {
                                getDisasterResult.getDangerResultData(dangerDataList)
                            }

                        }
                    })
                }
            }
        } else {
            // Null goes to the method that matches the request's table; any other table produces
            // no callback.
            when {
                table == "geodisaster" -> {
                    getDisasterResult.getDisasterResultData(null)
                }
                table == "geodangerous" -> {
                    getDisasterResult.getDangerResultData(null)
                }
            }
        }
    }
}
