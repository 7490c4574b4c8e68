/*
 * Fetches hidden-hazard packages from the server. getHiddenDataList posts a JSON body built by
 * getRequestHiddenInfo and reports the outcome through GetHiddenPackageListBack. Each request ends
 * in one callback call: a parsed list on success, or null on a network error, a non-zero code or
 * empty data. getUserId reads the stored user record separately and plays no part in the request.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.api.GetHiddenPackageListBack
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity
import com.torrerio.technicalsupportmodule.entity.request.HiddenPackageRequest
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.StringUtils

class HiddenPackageListControlService(private val mContext: Context) : AppService(mContext) {
    private var userInfoTableDao = UserInfoTableDao(mContext)
    fun getUserId() :String {
        // Reads the user id from the local user table through UserInfoTableDao on every call.
        var userId = userInfoTableDao.getUserInfo().userId
        return  userId
    }
    fun getHiddenDataList(jobId: String, getHiddenPackageListBack: GetHiddenPackageListBack) {
        var url = HttpConfigTag.GET_TEST_URL() + "/api/querydisaster/v1/v0/discriminatejobsinfo/querybyfilter"
        LogUtil.e(url)
        // The access_token header is read from shared preferences at call time, so the token must
        // be stored before this request is sent; timeStamp(true) turns on EasyHttp's timestamp
        // option.
        EasyHttp.post(url)
            .upString(getRequestHiddenInfo(jobId), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object :
                SimpleCallBack<String>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    getHiddenPackageListBack.getHiddenPackageBack(null)
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    LogPrintUtils.json(result)
                    val resultObject = JSON.parseObject(result)
                    var hiddenPackageList: List<HiddenPackageEntity>? = null
                    // A list is built only when code is 0 and data holds at least one row;
                    // otherwise hiddenPackageList stays null and null is reported.
                    if (resultObject.getIntValue("code") == 0) {
                        val rowsArray = resultObject.getJSONArray("data")
                        if (rowsArray != null && rowsArray.size > 0) {
                            // The rows are re-serialized from fastjson and mapped with Gson into
                            // HiddenPackageEntity objects.
                            hiddenPackageList = GsonUtils.stringToList<HiddenPackageEntity>(rowsArray.toJSONString(), HiddenPackageEntity::class.java);
                        }
                    }
                    getHiddenPackageListBack.getHiddenPackageBack(hiddenPackageList)
                }
            })
    }

    private fun getRequestHiddenInfo(job_id: String): String {
        //构造隐患包查询请求参数
        val hiddenPackageRequest = HiddenPackageRequest::class.java.newInstance()
        hiddenPackageRequest.filter = "";
        // Always asks for the first page of 10 rows in descending order with an empty filter, so
        // at most one page of packages is requested.
        hiddenPackageRequest.page = 1;
        hiddenPackageRequest.size = 10;
        hiddenPackageRequest.order = "desc";
        // An empty job_id leaves jobid at whatever value HiddenPackageRequest gives it by default.
        if (StringUtils.isNotEmpty(job_id)) {
            hiddenPackageRequest.jobid = job_id;
        }
        LogUtil.e(GsonUtils.beanToString(hiddenPackageRequest))
        return GsonUtils.beanToString(hiddenPackageRequest)
    }

}
