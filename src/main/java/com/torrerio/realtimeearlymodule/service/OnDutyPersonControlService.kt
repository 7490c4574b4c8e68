/*
 * Fetches a page of on-duty staff from the geohazard endpoint for the module id registered as
 * "实时预警" and passes the parsed list to a callback. getOnDutyPersonList posts the JSON body from
 * getRequestInfo with the stored token as a header. On success, GetServerResultUtils unwraps the
 * server reply and the data is parsed into OnDutyPersonInfo items. A reply without data still
 * reaches the callback as an empty list, as do a failed request and an empty body.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.realtimeearlymodule.api.OnDutyPersonCallBack
import com.torrerio.realtimeearlymodule.entity.obj.OnDutyPersonInfo
import com.torrerio.realtimeearlymodule.entity.response.NewsInfoRequest
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.StringUtils

/**
 * description: 值班人员
 */
class OnDutyPersonControlService(
    private val mContext: Context
) : AppService(mContext) {


    /**
     * 获取值班人员信息
     *
     * @param pageNo
     * @param pageSize
     * @param onDutyPersonCallBack
     */
    fun getOnDutyPersonList(
        pageNo: Int,
        pageSize: Int,
        onDutyPersonCallBack: OnDutyPersonCallBack
    ) {
        //请求参数
        EasyHttp.post(
            HttpConfigTag.GET_HTTP_URL() + "/geohazard/" + GetModuleIdUtils.getInstance()
                .getModuleId(mContext, "实时预警")
        )
            .upString(getRequestInfo(pageNo, pageSize), "application/json")
            .headers(
                "access_token", SharedUtils.getString(
                    "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                )
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // A failed request is logged and the callback runs with an empty list.
                override fun onError(exception: ApiException?) {
                    LogUtil.e("请求失败:$exception")
                    onDutyPersonCallBack.getOnDutyPersonList(mutableListOf())
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    if (StringUtils.isNotEmpty(result)) {
                        val data: String? = GetServerResultUtils.getServerResult(result)
                        // A null data section means no rows; the callback still runs, with an
                        // empty list.
                        if (data != null) {
                            //解析值班人员列表
                            val riskInfoList = GsonUtils.stringToList(
                                data,
                                OnDutyPersonInfo::class.java
                            )
                            onDutyPersonCallBack.getOnDutyPersonList(riskInfoList)
                        } else {
                            onDutyPersonCallBack.getOnDutyPersonList(mutableListOf())
                        }
                    } else {
                        // An empty body shows a toast and passes an empty list on.
                        ToastTintUtils.normal("数据异常！")
                        onDutyPersonCallBack.getOnDutyPersonList(mutableListOf())
                    }
                }
            })
    }

    private fun getRequestInfo(pageNo: Int, pageSize: Int): String? {
        // The request object is created by reflection, so NewsInfoRequest needs an accessible
        // no-argument constructor.
        val newsInfoRequest: NewsInfoRequest = NewsInfoRequest::class.java.newInstance()
        newsInfoRequest.page = pageNo
        newsInfoRequest.size = pageSize
        // Only these columns are asked for, sorted newest first by creation date.
        newsInfoRequest.field =
            "OnDutyDate,PersonList"
        newsInfoRequest.order = "CreateDate desc"
        newsInfoRequest.dic = ""
        newsInfoRequest.dicName = ""
        // A pageSize of 0 or less switches the query to "List" mode, yet page and size are still
        // sent as given; for example, 1 and 20 request "Page".
        newsInfoRequest.queryResult = if (pageSize > 0) "Page" else "List"
        return GsonUtils.beanToString(newsInfoRequest)
    }
}
