/*
 * Fetches one enterprise's qualification records from the server and hands them to a
 * caller-supplied callback. getCreditQualification asks getRequestInfo for a JSON body, posts it
 * with the module id in the URL and the stored access token in a header, and parses the reply in
 * onSuccess. The reply's data payload becomes a QualificationInfo list, and a missing payload
 * becomes an empty list, so the callback never receives null.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.creditsystemmodule.api.QualificationInfoCallBack
import com.torrerio.creditsystemmodule.entity.obj.QualificationInfo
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

/**
 * rxDialogLoading defaults to a new dialog on the same context; this class dismisses it when a
 * successful response arrives but never shows it itself.
 */
class QualificationInfoControlService(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * 企业资质信息请求
     */
    fun getCreditQualification(pageNo: Int, pageSize: Int, enterpriseId :String, qualificationInfoCallBack: QualificationInfoCallBack) {
        // module_id is looked up by the module name given here, and the request carries the token
        // saved in shared preferences under the shown key.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/aptitudeinfo/query?module_id=" + GetModuleIdUtils.getInstance().getModuleId(mContext, "信用体系"))
            .upString(getRequestInfo(pageNo,pageSize,enterpriseId), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败：$exception")
                }

                override fun onSuccess(result: String?) {
                    rxDialogLoading.dismiss()
                    LogUtil.e("请求成功：$result")
                    // getServerResult unwraps the response; null means there is no usable payload.
                    val data = GetServerResultUtils.getServerResult(result)
                    if (data != null){
                        val qualificationInfoList = GsonUtils.stringToList(data, QualificationInfo::class.java)
                        qualificationInfoCallBack.qualificationInfo(qualificationInfoList)
                    }else{
                        // Passing an empty list instead of null means the callback is invoked
                        // exactly once per successful response.
                        qualificationInfoCallBack.qualificationInfo(ArrayList())
                    }
                }
            })
    }

    /**
     * 获取企业资质信息的请求体
     */
    private fun getRequestInfo(pageNo: Int, pageSize: Int, enterpriseId: String): String {
        // The field, order and dic strings are column names that the server interprets; dicName
        // aliases each enum column, for example AptitudeGrade to AptitudeGrade_Enum.
        val creditSystemRequest = CreditSystemRequest::class.java.newInstance()
        creditSystemRequest.page = pageNo
        creditSystemRequest.size = pageSize
        creditSystemRequest.field = "AptitudeInfoId,EnterpriseId,CertificateDepartment,IssueDate,EndDate" // 返回的字段
        creditSystemRequest.order = "CreateDate desc" // 排序规则
        creditSystemRequest.dic = "AptitudeGrade,AptitudeType" // 枚举转换
        creditSystemRequest.dicName = "AptitudeGrade as AptitudeGrade_Enum,AptitudeType as AptitudeType_Enum" // 枚举转换
        // The paging mode follows the sign of pageSize: 20 gives "Page", while the -1 used by
        // QualificationInfoViewService gives "List".
        creditSystemRequest.queryResult = if (pageSize > 0) "Page" else "List"
        // An empty enterpriseId leaves special unset, so the request then carries no EnterpriseId
        // condition at all.
        if (ObjectUtils.isNotEmpty(enterpriseId)) {
            val special: Special = Special::class.java.newInstance()
            val queryList: MutableList<Query> = ArrayList()
            val query: Query = Query::class.java.newInstance()
            query.field = "EnterpriseId"
            query.calc = "="
            query.value1 = enterpriseId
            queryList.add(query)
            // oper joins the entries of queries; here there is only the single EnterpriseId
            // equality.
            special.oper = "and" // 条件关系，还有or，如果是or就是or的关系，and就是并且的意思
            special.queries = queryList
            creditSystemRequest.special = special
        }
        // The request bean is serialized to a JSON string, which upString sends as the body.
        return GsonUtils.beanToString(creditSystemRequest)
    }
}
