/*
 * Queries the enterprise credit list with optional filters and hands the rows to a
 * CreditSystemCallBack. getCreditData posts a JSON body built by getRequestInfo, authorised by the
 * stored access token, and parses the reply into a CreditResponse whose rows go to the callback.
 * Without data, or when the request fails, an empty list is delivered. getRequestInfo turns a
 * CreditCondition into zero to three query clauses joined by "and".
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.creditsystemmodule.api.CreditSystemCallBack
import com.torrerio.creditsystemmodule.entity.obj.CreditCondition
import com.torrerio.creditsystemmodule.entity.obj.CreditEntity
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
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class CreditControlService(private val mContext:Context,private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)):AppService(mContext) {

    /**
     * A pageSize above zero requests a Page; zero or less requests a List, as set in
     * getRequestInfo.
     */
    fun getCreditData(creditCondition: CreditCondition,pageNo:Int,pageSize:Int,creditSystemCallBack: CreditSystemCallBack){

        EasyHttp.post(
            HttpConfigTag.GET_HTTP_URL()
                .toString() + "/geohazard/v1/v0/enterprise/query?module_id=" + GetModuleIdUtils.getInstance()
                .getModuleId(mContext, "信用体系")
        )
            .upString(getRequestInfo(pageNo,pageSize,creditCondition), "application/json")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(exception: ApiException?) {
                    //请求失败
                    LogUtil.e("请求失败：$exception")
                    creditSystemCallBack.creditDataList(ArrayList())
                }

                override fun onSuccess(result: String?) {
                    //请求成功
                    LogUtil.e("请求成功：$result")
                    val data = GetServerResultUtils.getServerResult(result)
                    if (data != null) {
                        // The reply is a wrapper object, and only its rows reach the callback.
                        val promulgateResponse = GsonUtils.stringToBean<CreditResponse>(data, CreditResponse::class.java)
                        val creditList = promulgateResponse.rows
                        creditSystemCallBack.creditDataList(creditList)
                    }else{
                        // Keeps the callback's argument non-null when the server returns no data.
                        val list = ArrayList<CreditEntity>()
                        creditSystemCallBack.creditDataList(list)
                    }
                }
            })

    }

    /**
     * Builds the enterprise query body: fixed field list, newest first by CreateDate, plus the
     * CreditGrade dic settings.
     */
    private fun getRequestInfo(pageNo:Int,pageSize:Int,creditCondition: CreditCondition):String{
        val creditSystemRequest =
            CreditSystemRequest::class.java.newInstance()
        creditSystemRequest.page = pageNo
        creditSystemRequest.size = pageSize
        creditSystemRequest.field =
            "EnterpriseId,EnterpriseName,RatingOrgan,RatingYear,EnterpriseAddress,Tenant_ID"
        creditSystemRequest.order = "CreateDate desc"
        creditSystemRequest.dic = "CreditGrade"
        creditSystemRequest.dicName = "CreditGrade as CreditGrade_Enum"
        creditSystemRequest.queryResult = if (pageSize > 0) "Page" else "List"

        if (ObjectUtils.isNotEmpty(creditCondition)) {
            val special = Special::class.java.newInstance()
            val queryList:ArrayList<Query> = ArrayList()
            // Name and grade are matched with "like" and the rating year with "=", and only
            // nonempty fields add a clause.
            if(StringUtils.isNotEmpty(creditCondition.name)){
                val query = Query::class.java.newInstance()
                query.field = "EnterpriseName"
                query.calc = "like"
                query.value1 = creditCondition.name
                queryList.add(query)
            }
            // Worked example: name "Hill" with empty type and ratingYear gives one clause,
            // EnterpriseName like "Hill". Adding type "A" gives two clauses joined by "and".
            if(StringUtils.isNotEmpty(creditCondition.type)){
                val query2 = Query::class.java.newInstance()
                query2.field = "CreditGrade"
                query2.calc = "like"
                query2.value1 = creditCondition.type
                queryList.add(query2)
            }
            if(StringUtils.isNotEmpty(creditCondition.ratingYear)){
                val query2 = Query::class.java.newInstance()
                query2.field = "RatingYear"
                query2.calc = "="
                query2.value1 = creditCondition.ratingYear
                queryList.add(query2)
            }

            // If no field is set, special stays unset, so the request carries no filter at all
            // rather than an empty query list.
            if (CollectionUtils.isNotEmpty(queryList)){
                special.oper = "and"
                special.queries = queryList
                creditSystemRequest.special = special
            }
        }
        return GsonUtils.beanToString(creditSystemRequest)
    }
}
