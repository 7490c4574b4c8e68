/*
 * Sends a paged enterprise credit query to the server and hands the rows of the reply to a
 * CreditSystemCallBack. getCreditData shows a loading dialog and posts a JSON body built by
 * getRequestInfo to the enterprise query endpoint. The module id goes in the query string and the
 * saved access token goes in a header. getRequestInfo fills a CreditSystemRequest with fixed
 * columns, sort order and dictionary mapping, then adds one filter for each non-empty condition
 * field, joined by "and". The dialog is the only state shared between calls.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.creditsystemmodule.api.CreditSystemCallBack
import com.torrerio.creditsystemmodule.entity.obj.CreditCondition
import com.torrerio.creditsystemmodule.entity.request.Query
import com.torrerio.creditsystemmodule.entity.request.Special
import com.torrerio.creditsystemmodule.entity.response.CreditResponse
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
import dev.utils.common.StringUtils

class CreditSystemControlService (private val mContext: Context,
                                  private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)): AppService(mContext) {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getCreditData(creditCondition: CreditCondition, pageNo: Int, pageSize: Int, creditSystemCallBack: CreditSystemCallBack) {
        // Shown before the request is queued; both callbacks below dismiss it, so every finished
        // request closes it.
        rxDialogLoading.show()
        // The module id is looked up by its label on every call, and the body is serialized before
        // the post is sent.
        EasyHttp.post("${HttpConfigTag.GET_HTTP_URL()}/geohazard/v1/v0/enterprise/query?module_id=${GetModuleIdUtils.getInstance().getModuleId(mContext,"信用体系")}")
            .upString(getRequestInfo(pageNo,pageSize,creditCondition), "application/json")
            .headers("access_token",SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // A failure closes the dialog, logs the exception and hands the caller an empty list.
                override fun onError(exception: ApiException) {
                    rxDialogLoading.dismiss()
                    LogUtil.e("请求失败：$exception")
                    creditSystemCallBack.creditDataList(ArrayList())
                }

                // The reply wraps its rows in a CreditResponse, and only the rows reach the caller;
                // a reply without data gives an empty list.
                override fun onSuccess(result: String) {
                    rxDialogLoading.dismiss()
                    LogUtil.e("请求成功：$result")
                    val data = GetServerResultUtils.getServerResult(result)
                    creditSystemCallBack.creditDataList(if (data != null) GsonUtils.stringToBean<CreditResponse>(data, CreditResponse::class.java).rows else ArrayList())
                }
            })
    }

    /**
     * Every object here is made with Class.newInstance, which needs an accessible no-argument
     * constructor and otherwise throws these checked exceptions.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    private fun getRequestInfo(pageNo: Int, pageSize: Int, creditCondition: CreditCondition ): String {
        val creditSystemRequest = CreditSystemRequest::class.java.newInstance()
        creditSystemRequest.page = pageNo
        creditSystemRequest.size = pageSize
        // Comma-separated list of columns for the server to return; CreditGrade_Enum is the alias
        // defined by dicName below.
        creditSystemRequest.field = "EnterpriseId,EnterpriseName,RatingOrgan,RatingYear,EnterpriseAddress,CreditGrade_Enum,Tenant_ID"
        creditSystemRequest.order = "CreateDate desc"
        creditSystemRequest.dic = "CreditGrade"
        creditSystemRequest.dicName = "CreditGrade as CreditGrade_Enum"
        // A positive page size asks for paged output and anything else asks for a plain list; for
        // example, 10 gives "Page" and 0 gives "List".
        creditSystemRequest.queryResult = if(pageSize>0){
            "Page"
        }else{
            "List"
        }
        // Each non-empty text field adds one Query: name and grade match with like, and rating
        // year must be equal. For example, a condition with only name set yields a single
        // EnterpriseName like query.
        if (ObjectUtils.isNotEmpty(creditCondition)) {
            val special = Special::class.java.newInstance()
            val queryList = ArrayList<Query>()
            if (StringUtils.isNotEmpty(creditCondition.name)) {
                val query: Query = Query::class.java.newInstance()
                query.field = "EnterpriseName"
                query.calc = "like"
                query.value1 = creditCondition.name
                queryList.add(query)
            }
            if (StringUtils.isNotEmpty(creditCondition.type)) {
                val typeQuery: Query = Query::class.java.newInstance()
                typeQuery.field = "CreditGrade"
                typeQuery.calc = "like"
                typeQuery.value1 = creditCondition.type
                queryList.add(typeQuery)
            }
            if (StringUtils.isNotEmpty(creditCondition.ratingYear)) {
                val ratingYearQuery: Query = Query::class.java.newInstance()
                ratingYearQuery.field = "RatingYear"
                ratingYearQuery.calc = "="
                ratingYearQuery.value1 = creditCondition.ratingYear
                queryList.add(ratingYearQuery)
            }
            // Filters are combined with and; when every field is empty, special is still attached
            // with an empty query list.
            special.oper = "and"
            special.queries = queryList
            creditSystemRequest.special = special
        }
        // Serialized to a JSON string for the application/json body.
        return GsonUtils.beanToString(creditSystemRequest)
    }
}
