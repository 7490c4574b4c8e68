/*
 * Fetches the employees of one enterprise and passes them to a PersonInfoCallBack.
 * getCreditPersonInfo posts the JSON from getRequestInfo with the module id query parameter and
 * the access token header. It then parses the unwrapped server result straight into a list of
 * PersonInfo. A null unwrapped result is turned into an empty list before it reaches the callback.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.creditsystemmodule.api.PersonInfoCallBack
import com.torrerio.creditsystemmodule.entity.obj.PersonInfo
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

class PersonInfoControlService(private val mContext: Context,private val rxDialogLoading: RxDialogLoading= RxDialogLoading(mContext)) : AppService(mContext) {

    /**
     * The result is delivered asynchronously through personInfoCallBack. The pageSize passed here
     * decides whether the server returns a page or a plain list.
     */
    fun getCreditPersonInfo(
            pageNo: Int,
            pageSize: Int,
            enterpriseId: String,
            personInfoCallBack: PersonInfoCallBack
    ) {
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/employee/query?module_id=${GetModuleIdUtils.getInstance().getModuleId(mContext, "信用体系")}")
                .upString(getRequestInfo(pageNo, pageSize, enterpriseId), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException?) {
                        LogUtil.e("请求失败：$e")
                        personInfoCallBack.personInfo(arrayListOf())
                    }

                    override fun onSuccess(t: String?) {
                        LogUtil.e("请求成功：$t")
                        GetServerResultUtils.getServerResult(t)?.let {
                            // This parses the result as a bare list rather than a response object
                            // with rows. That matches the "List" queryResult that getRequestInfo
                            // picks when pageSize is not positive.
                            val personInfoList = GsonUtils.stringToList<PersonInfo>(it, PersonInfo::class.java)
                            personInfoCallBack.personInfo(personInfoList)
                        } ?: personInfoCallBack.personInfo(arrayListOf())
                    }
                })
    }

    /**
     * Builds the employee query. For example, pageNo 1 and pageSize -1 give page 1, size -1 and
     * queryResult "List". A pageSize of 10 would give "Page" instead.
     */
    private fun getRequestInfo(pageNo: Int, pageSize: Int, enterpriseId: String?): String? {
        val creditSystemRequest = CreditSystemRequest::class.java.newInstance()
        creditSystemRequest.page = pageNo//当前页
        creditSystemRequest.size = pageSize//每页大小（要全部数据一次性查询，pageSize传-1）
        creditSystemRequest.field = "EmployeeId,EnterpriseId,EmployeeName,Professional,ProfessionalTitle"
        creditSystemRequest.order = "CreateDate desc"
        creditSystemRequest.dic = "EmployeeType"
        creditSystemRequest.dicName = "EmployeeType as EmployeeType_Enum"
        creditSystemRequest.queryResult = if (pageSize > 0) "Page" else "List"
        // The enterprise filter is added only when enterpriseId is non-empty. An empty id sends an
        // unfiltered query over all employees.
        if (ObjectUtils.isNotEmpty(enterpriseId)) {
            val special = Special::class.java.newInstance()
            val queryList = arrayListOf<Query>()
            val query = Query::class.java.newInstance()
            query.field = "EnterpriseId"
            // This is an exact match. For example, enterpriseId "42" becomes a single query
            // EnterpriseId = 42 inside an "and" group.
            query.calc = "="
            // value1 is a String and isNotEmpty above does not smart-cast the nullable id.
            query.value1 = enterpriseId!!
            queryList.add(query)
            special.oper = "and"
            special.queries = queryList
            creditSystemRequest.special = special
        }
        return GsonUtils.beanToString(creditSystemRequest)
    }
}
