/*
 * Fetches one page of lost-credit enterprise records from the server and passes them to a
 * LostCreditSystemCallBack. getCreditData uses getRequestInfo to build a JSON body. It posts that
 * body with a module id query parameter and the stored access token header, then parses the
 * unwrapped server result into a LostCreditResponse and hands over its rows. When the unwrapped
 * result is null, the callback gets an empty list instead, so callers see "no data" the same way
 * in both cases.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.creditsystemmodule.api.LostCreditSystemCallBack
import com.torrerio.creditsystemmodule.entity.obj.LostCreditCondition
import com.torrerio.creditsystemmodule.entity.request.Query
import com.torrerio.creditsystemmodule.entity.request.Special
import com.torrerio.creditsystemmodule.entity.response.LostCreditResponse
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.taskreviewmodule.entity.request.CreditSystemRequest
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class LostCreditSystemControlService(private val mContext: Context) : AppService(mContext) {

    /**
     * The result arrives later through lostCreditSystemCallBack, not as a return value. The caller
     * must keep pageNo and pageSize consistent with how it merges pages.
     */
    fun getCreditData(
            creditCondition: LostCreditCondition, pageNo: Int, pageSize: Int,
            lostCreditSystemCallBack: LostCreditSystemCallBack
    ) {
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/enterprise/query?module_id=${GetModuleIdUtils.getInstance().getModuleId(mContext, "信用体系")}")
                .upString(getRequestInfo(pageNo, pageSize, creditCondition), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException?) {
                        LogUtil.e("请求失败：$e")
                        lostCreditSystemCallBack.lostCreditDataList(arrayListOf())
                    }

                    override fun onSuccess(t: String?) {
                        LogUtil.e("请求成功：$t")
                        // Only a non-null unwrapped result is parsed. The elvis branch turns a
                        // null result into an empty list, which the view layer reads as "no data"
                        // or "no more data".
                        GetServerResultUtils.getServerResult(t)?.let {
                            val promulgateResponse = GsonUtils.stringToBean<LostCreditResponse>(it, LostCreditResponse::class.java)
                            // The paged enterprise query wraps its records in a response object,
                            // so the list comes from its rows rather than from parsing the result
                            // as a bare list.
                            val creditList = promulgateResponse.rows
                            lostCreditSystemCallBack.lostCreditDataList(creditList)
                        } ?: lostCreditSystemCallBack.lostCreditDataList(arrayListOf())
                    }
                })
    }

    /**
     * Serializes a CreditSystemRequest for the enterprise query. For example, pageNo 2 and
     * pageSize 10 give page 2, size 10 and queryResult "Page". A pageSize of -1 instead selects
     * "List" for a one-shot full fetch.
     */
    private fun getRequestInfo(pageNo: Int, pageSize: Int, creditCondition: LostCreditCondition): String? {
        val creditSystemRequest = CreditSystemRequest::class.java.newInstance()
        creditSystemRequest.page = pageNo//当前页
        creditSystemRequest.size = pageSize//每页大小（要全部数据一次性查询，pageSize传-1）
        creditSystemRequest.field = "EnterpriseId,EnterpriseName,Rules,Description,PunitiveDate,Tenant_ID"
        creditSystemRequest.order = "CreateDate desc"
        creditSystemRequest.dic = "ActionType"
        creditSystemRequest.dicName = "ActionType as ActionType_Enum"
        creditSystemRequest.queryResult = if (pageSize > 0) "Page" else "List"
        // The filter group is built only from conditions that are actually filled in. Currently
        // the enterprise name is the only one.
        if (ObjectUtils.isNotEmpty(creditCondition)) {
            val special = Special::class.java.newInstance()
            val queryList = arrayListOf<Query>()
            if (StringUtils.isNotEmpty(creditCondition.name)) {
                val query = Query::class.java.newInstance()
                query.field = "EnterpriseName"
                // "like" is sent with the raw name as value1. No wildcard characters are added
                // here.
                query.calc = "like"
                query.value1 = creditCondition.name
                queryList.add(query)
            }
            // If no condition produced a query, special stays unset. The request then asks for all
            // enterprises instead of sending an empty "and" group.
            if (CollectionUtils.isNotEmpty(queryList)) {
                special.oper = "and"
                special.queries = queryList
                creditSystemRequest.special = special
            }
        }
        return GsonUtils.beanToString(creditSystemRequest)
    }
}
