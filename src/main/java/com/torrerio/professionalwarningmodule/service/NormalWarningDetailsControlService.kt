/*
 * Fetches one geohazard detail record from the server for a given identifier and passes it to a
 * callback supplied by the caller. getProfessionalWarningDetail builds the JSON body through
 * getRequestInfo and posts it with the stored access token in a header. When the reply has code 0
 * and a non-empty data.rows array, it converts the rows to NormalProfessionalWarningDetailInfo
 * objects and passes the first one to GetProfessionalDetailsBack.getTaskDetailsBack. On any other
 * outcome the callback is not invoked, and only the error path writes a log entry.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.professionalwarningmodule.api.GetProfessionalDetailsBack
import com.torrerio.professionalwarningmodule.entity.obj.NormalProfessionalWarningDetailInfo
import com.torrerio.professionalwarningmodule.entity.request.NormalProfessionalDetailsRequest
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils

class NormalWarningDetailsControlService(private val mContext: Context) : AppService(mContext) {


    /**
     * 获取项目明细数据
     *
     */
    fun getProfessionalWarningDetail(YHDBH: String, getProfessionalDetailsBack: GetProfessionalDetailsBack) {
        // The call is asynchronous, so this method returns before the reply arrives and the
        // callback fires later from the SimpleCallBack.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY)
            .upString(getRequestInfo(YHDBH), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    LogUtil.e("请求失败:" + e)
                    ArrayList<NormalProfessionalWarningDetailInfo>()
                }

                override fun onSuccess(response: String?) {
                    LogUtil.e("请求成功：$response")
                    var jsonObject = JSON.parseObject(response)
                    var code = jsonObject.getIntValue("code")
                    // Only code 0 counts as success; any other value ends the handler without
                    // calling back.
                    if (code == 0) {
                        var data = jsonObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(data)) {
                            var rows = data.getJSONArray("rows")
                            val count = data.getIntValue("count")
                            // rows must be present and non-empty. For example, rows holding two
                            // objects yields a two-element list, and only its first element
                            // reaches the callback.
                            if (rows != null && rows.size > 0) {
                                val taskNewsInfoList = GsonUtils.stringToList(
                                    rows.toJSONString(),
                                    NormalProfessionalWarningDetailInfo::class.java
                                )
                                getProfessionalDetailsBack.getTaskDetailsBack(taskNewsInfoList[0])
                            } else {
                                ArrayList<NormalProfessionalWarningDetailInfo>()

                            }
                        } else {
                            ArrayList<NormalProfessionalWarningDetailInfo>()
                        }
                    } else {
                        ArrayList<NormalProfessionalWarningDetailInfo>()
                    }
                }
            })
    }


    /**
     * 获取请求体
     */
    fun getRequestInfo(id: String): String {
        // Reflection creates the request object, so NormalProfessionalDetailsRequest needs an
        // accessible no-argument constructor.
        var followRequestData = NormalProfessionalDetailsRequest::class.java.newInstance()
        followRequestData.tableName = "geohazard"
        // 单引号转义，避免破坏查询条件
        followRequestData.attfilter = "TYBH='" + id.replace("'", "''") + "'"
        // For id A'1, the doubled quote gives attfilter TYBH='A''1'. That value is serialised
        // together with tableName into the JSON string that the caller posts as the request body.
        return GsonUtils.beanToString(followRequestData)
    }
}
