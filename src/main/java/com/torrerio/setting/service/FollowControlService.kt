/*
 * Fetches the user's followed items, turns their ids into one filtered query against a
 * per-category data table, and hands the rows back through a GetFollowDataBack callback; it also
 * wraps follow, unfollow and schema lookups. initDataFollowData stores the callback, the loading
 * dialog and the category, then asks FollowService for the follow list with this object as the
 * listener. getFollowList builds a quoted id list and passes it to getDataByType, which posts the
 * query built by getRequestInfo and forwards the rows. Both result paths report to the stored
 * callback; a result that arrives while none is stored reaches no one.
 */
package com.torrerio.setting.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.setting.api.CancleFollowDataBack
import com.torrerio.setting.api.GetFollowDataBack
import com.torrerio.setting.entity.FollowRequestData
import com.torrerio.sinfcloud.basecomponent.api.AddFollow
import com.torrerio.sinfcloud.basecomponent.api.CancelFollow
import com.torrerio.sinfcloud.basecomponent.api.GetFollowList
import com.torrerio.sinfcloud.basecomponent.api.GetIsFollow
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * @Description 数据列表
 */
class FollowControlService(private val mContext: Context) : AppService(mContext), GetFollowList {

    /**
     * Set only by initDataFollowData; read on both the failure path and the successful query path,
     * which report nothing while it is unset.
     */
    private var getFollowDataBack: GetFollowDataBack? = null
    private var rxDialogLoading: RxDialogLoading? = null

    /**
     * Category code from the last initDataFollowData call, returned to the callback when the
     * follow list request fails.
     */
    private var type: String? = null
    private val followService: FollowService = FollowService(mContext)
    private val getSchemaDataService = GetSchemaDataService(mContext)

    /**
     * Requests the list without storing a callback or dialog, so its result reaches no callback
     * unless an earlier initDataFollowData call left one stored.
     */
    fun initData(AttentionType: String, pageIndex: Int, pageSize: Int) {
        followService.getFollowDataList(AttentionType, pageIndex, pageSize, this)
    }

    fun initDataFollowData(
        AttentionType: String,
        pageIndex: Int,
        pageSize: Int,
        getFollowDataBack: GetFollowDataBack,
        rxDialogLoading: RxDialogLoading
    ) {
        // Stored before the request so that the asynchronous result in getFollowList can reach
        // them.
        this.getFollowDataBack = getFollowDataBack
        this.rxDialogLoading = rxDialogLoading
        type = AttentionType
        followService.getFollowDataList(AttentionType, pageIndex, pageSize, this)
    }

    override fun getFollowList(isOrNot: Boolean, followList: List<FollowInfo>) {
        if (isOrNot) {
            LogUtil.e("请求成功！" + GsonUtils.beanToString(followList))
            // This local type shadows the field and takes the category of the last item only.
            val type = followList.lastOrNull()?.attentionType?.toString() ?: ""
            // Ids are quoted and joined with commas, with no comma after the last item; for ids a
            // and b the result is 'a','b'. Items with an empty id are skipped, and an empty list
            // leaves both the id string and type empty.
            val ids = followList.filter { StringUtils.isNotEmpty(it.attentionId) }.joinToString(",") { "'" + it.attentionId + "'" }
            if (ids.isEmpty()) {
                resultToBean(JSONArray(), type, followList)
            } else {
                getDataByType(ids, type, followList)
            }
        } else {
            LogUtil.e("请求失败！")
            // The failure path reports only when a dialog was stored: it closes the dialog and
            // passes an empty array with the stored category.
            if (rxDialogLoading != null) {
                rxDialogLoading?.dismiss()
                val jsonArray = JSONArray()
                type?.let { getFollowDataBack?.getFollowDataBack(jsonArray, it, followList) }
            }
        }
    }

    /**
     * Posts the query as a JSON body with the access token from shared preferences. Only a
     * response with code 0 and a non-empty data object gives the callback its rows array whether
     * or not that array has elements; any other response or a request error closes the dialog
     * and passes an empty array.
     */
    private fun getDataByType(attentionIds: String, type: String, followList: List<FollowInfo>) {
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY).upString(
            getRequestInfo(attentionIds, type),
            "application/json"
        ).headers(
            "access_token",
            SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
        ).timeStamp(true)
            .execute(object : SimpleCallBack<String>() {

                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    rxDialogLoading?.dismiss()
                    resultToBean(JSONArray(), type, followList)
                }

                override fun onSuccess(result: String) {
                    val resultObject = JSON.parseObject(result)
                    val code = resultObject.getIntValue("code")
                    if (code == 0) {
                        val dataObject = resultObject.getJSONObject("data")
                        if (dataObject != null && ObjectUtils.isNotEmpty(dataObject)) {
                            val rowsArray = dataObject.getJSONArray("rows")
                            dataObject.getIntValue("count")
                            if (rowsArray != null && rowsArray.size > 0) {
                                resultToBean(rowsArray, type, followList)
                            } else {
                                resultToBean(rowsArray, type, followList)
                            }
                        } else {
                            rxDialogLoading?.dismiss()
                            resultToBean(JSONArray(), type, followList)
                        }
                    } else {
                        rxDialogLoading?.dismiss()
                        resultToBean(JSONArray(), type, followList)
                    }
                }
            })
    }

    private fun resultToBean(rowsArray: JSONArray, type: String, followList: List<FollowInfo>) {
        getFollowDataBack?.getFollowDataBack(rowsArray, type, followList)
    }

    /**
     * Category codes 1 to 6 pick the table name, and any other code leaves tableName unset. The
     * filter restricts the table to the given ids, for example _id in ('a','b'), and the object is
     * serialized to JSON for the request body.
     */
    private fun getRequestInfo(attentionIds: String, type: String): String {
        // Reflective creation needs FollowRequestData to have a public no-argument constructor.
        val followRequestData = FollowRequestData::class.java.newInstance()
        when (type) {
            "1" -> {
                followRequestData.tableName = "geohazard"
            }
            "2" -> {
                followRequestData.tableName = "geodisaster"
            }
            "3" -> {
                followRequestData.tableName = "riskzone"
            }
            "4" -> {
                followRequestData.tableName = "geomonitor"
            }
            "5" -> {
                followRequestData.tableName = "geodangerous"
            }
            "6" -> {
                followRequestData.tableName = "project"
            }
        }
        followRequestData.attfilter = "_id in ($attentionIds)"
        return GsonUtils.beanToString(followRequestData)
    }

    /**
     * Looks up the follow record for the id first, because cancelling needs both its
     * staffAttentionId and its attentionId; the cancel result is passed straight to the caller's
     * callback.
     */
    fun cancleFollowData(id: String, cancleFollowDataBack: CancleFollowDataBack) {
        followService.isFollow(id, object : GetIsFollow {
            override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                followService.cancelFollowData(
                    followInfo.staffAttentionId,
                    followInfo.attentionId,
                    object : CancelFollow {

                        override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                            cancleFollowDataBack.cancelFollow(isOrNot, dataId)
                        }
                    }
                )
            }

        })
    }

    fun addFollowData(AttentionType: String, AttentionId: String, addFollow: AddFollow) {
        followService.addFollowData(AttentionType, AttentionId,addFollow)
    }

    /**
     * Maps one of five category labels to its schema table name and fetches that table's fields;
     * an empty or null key makes no request. Callers must pass one of the five labels, since
     * titleName is asserted non-null.
     */
    fun getSchemaList(key: String?, getTableFieldData: GetTableFieldData) {
        if (StringUtils.isNotEmpty(key)) {
            var titleName: String?=null
            when (key) {
                "隐患点" -> {
                    titleName = "geohazard"
                }
                "灾情点" -> {
                    titleName = "geodisaster"
                }
                "险情点" -> {
                    titleName = "geodangerous"
                }
                "风险区" -> {
                    titleName = "riskzone"
                }
                "项目" -> {
                    titleName = "project"
                }
            }
            getSchemaDataService.getSchemaDataByServer(titleName!!, getTableFieldData)
        }
    }
}
