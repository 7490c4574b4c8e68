/*
 * Fetches one enterprise's credit profile by id with a GET request and passes it to a
 * BasicInfoCallBack. The id goes into the URL path and the stored access token goes into a header.
 * A successful reply is parsed into BasicInfo. When no data comes back, a default BasicInfo is
 * passed instead, so callers always receive an object on success. Request errors are only logged.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.creditsystemmodule.api.BasicInfoCallBack
import com.torrerio.creditsystemmodule.entity.obj.BasicInfo
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils

class BasicInfoControlService(private val mContext:Context,private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)):AppService(mContext) {

    /**
     * projectid is placed directly into the URL path, between the enterprise segment and the query
     * string.
     */
    fun getCreditDetail(projectid:String,basicInfoCallBack: BasicInfoCallBack){
        EasyHttp.get(
            HttpConfigTag.GET_HTTP_URL()
                .toString() + "/geohazard/v1/v0/enterprise/" + projectid + "?module_id=" + GetModuleIdUtils.getInstance()
                .getModuleId(mContext, "信用体系")
        )
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(exception: ApiException?) {
                    //请求失败
                    LogUtil.e("请求失败：$exception")
                }

                override fun onSuccess(result: String?) {
                    //请求成功
                    rxDialogLoading.dismiss()
                    LogUtil.e("请求成功：$result")
                    val data = GetServerResultUtils.getServerResult(result)
                    if (data != null) {
                        val basicInfo = GsonUtils.stringToBean<BasicInfo>(data, BasicInfo::class.java)
                        basicInfoCallBack.basicInfo(basicInfo)
                    }else{
                        // Built by reflection, so BasicInfo needs a no-argument constructor; its
                        // fields keep their default values.
                        val basicInfo = BasicInfo::class.java.newInstance()
                        basicInfoCallBack.basicInfo(basicInfo)
                    }
                }
            })
    }
}
