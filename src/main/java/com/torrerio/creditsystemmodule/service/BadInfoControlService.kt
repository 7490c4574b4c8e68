/*
 * Fetches an enterprise's bad-credit records from the server and hands them to a BadInfoCallBack.
 * getCreditBadInfo builds the JSON body through getRequestInfo, posts it with the stored access
 * token header and a timestamp, then parses the server result into a BadInfo list. When the result
 * carries no data, the callback receives an empty list instead. Request errors are only logged and
 * never reach the callback.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.creditsystemmodule.api.BadInfoCallBack
import com.torrerio.creditsystemmodule.entity.obj.BadInfo
import com.torrerio.creditsystemmodule.entity.request.Query
import com.torrerio.creditsystemmodule.entity.request.Special
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.taskreviewmodule.entity.request.CreditSystemRequest
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils

class BadInfoControlService(private val mContext:Context,private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)):AppService(mContext) {

    /**
     * pageSize at or below zero asks for a plain list rather than a page, and an empty
     * enterpriseId sends no filter (see getRequestInfo).
     */
    fun getCreditBadInfo(pageNo:Int,pageSize:Int,enterpriseId: String,badInfoCallBack: BadInfoCallBack){
        EasyHttp.post(
            HttpConfigTag.GET_HTTP_URL()
                .toString() + "/geohazard/v1/v0/creditbad/query?module_id=" + GetModuleIdUtils.getInstance()
                .getModuleId(mContext, "信用体系")
        )
            .upString(getRequestInfo(pageNo,pageSize,enterpriseId), "application/json")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // The callback is not invoked here, so callers keep whatever they showed before.
                override fun onError(exception: ApiException?) {
                    //请求失败
                    LogUtil.e("请求失败：$exception")
                }

                override fun onSuccess(result: String?) {
                    //请求成功
                    LogUtil.e("请求成功：$result")
                    // getServerResult pulls the data payload out of the reply; null means nothing
                    // usable came back.
                    val data = GetServerResultUtils.getServerResult(result)
                    if (data != null) {
                        val badInfoList = GsonUtils.stringToList<BadInfo>(data, BadInfo::class.java)
                        badInfoCallBack.badInfo(badInfoList)
                    }else{
                        // Delivering an empty list means a successful request always produces a
                        // non-null list for the caller.
                        val list = ArrayList<BadInfo>()
                        badInfoCallBack.badInfo(list)
                    }
                }
            })
    }

    /**
     * Serializes a CreditSystemRequest into the JSON string used as the POST body.
     */
    private fun getRequestInfo(pageNo:Int,pageSize:Int,enterpriseId: String):String{
        val creditSystemRequest = CreditSystemRequest::class.java.newInstance()
        creditSystemRequest.page = pageNo
        creditSystemRequest.size = pageSize
        creditSystemRequest.field = "CreditBadId,EnterpriseId,CreditBadContent,Rules,Description"
        creditSystemRequest.order = "CreateDate desc"
        creditSystemRequest.dic = ""
        creditSystemRequest.dicName = ""
        // For example, pageSize 10 gives "Page", while 0 or -1 gives "List".
        creditSystemRequest.queryResult = if (pageSize > 0) "Page" else "List"

        // Only a nonempty enterpriseId adds the single clause EnterpriseId = value joined with
        // "and"; otherwise special stays unset and no filter is sent.
        if (ObjectUtils.isNotEmpty(enterpriseId)) {
            val special = Special::class.java.newInstance()
            val queryList:ArrayList<Query> = ArrayList()
            val query = Query::class.java.newInstance()
            query.field = "EnterpriseId"
            query.calc = "="
            query.value1 = enterpriseId
            queryList.add(query)

            special.oper = "and"
            special.queries = queryList
            creditSystemRequest.special = special
        }
        return GsonUtils.beanToString(creditSystemRequest)
    }
}
