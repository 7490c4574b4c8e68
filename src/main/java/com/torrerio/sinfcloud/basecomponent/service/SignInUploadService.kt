/*
 * Builds a sign-in record from a stored location and a special topic and posts it to the server as
 * JSON. It reports the outcome with toasts, and with an EventBus event on success. signInSave
 * fills in the request, including a street name found from the coordinates, and then calls
 * signInSaveByService. That method sends the POST asynchronously and handles the reply in a
 * SimpleCallBack.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.google.gson.Gson
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.HttpStatusCode
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable
import com.torrerio.databaselibrary.table.SpecialTopicTable
import com.torrerio.sinfcloud.basecomponent.entity.event.SignInSuccessEvent
import com.torrerio.sinfcloud.basecomponent.entity.request.SignInRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.AddSignInResponse
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.PostRequest

import dev.utils.app.LocationUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils

class SignInUploadService constructor(private val mContext: Context) : AppService(mContext) {

    /**
     * 签到数据封装
     */
    fun signInSave(
        locationGpsOrNetWorkTable: LocationGpsOrNetWorkTable,
        specialTopicTable: SpecialTopicTable,
    ) {
        // Creating the request by reflection needs a public no-argument constructor on
        // SignInRequest; without one this call throws.
        val signIn = SignInRequest::class.java.newInstance()
        // The sign-in time is the device's current time, formatted as year-month-day
        // hours:minutes:seconds.
        val dateNow = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
        //赋值打卡时间
        signIn.signInTime = dateNow
        // The topic id and name are copied unchanged, so the server record names the topic the
        // user was in.
        val specialTopicId = specialTopicTable.specialTopicId
        //赋值签到所属专题ID
        signIn.specialTopicId = specialTopicId
        val specialTopicName = specialTopicTable.specialTopicName
        //赋值签到所属专题名称
        signIn.specialTopicName = specialTopicName
        //赋值打卡位置x坐标
        signIn.locationX = locationGpsOrNetWorkTable.longitude
        //赋值打卡位置y坐标
        signIn.locationY = locationGpsOrNetWorkTable.latitude
        //根据坐标获取具体位置名称
        val locationAddress: String = LocationUtils.getStreet(signIn.locationY, signIn.locationX)
        //赋值具体打卡位置名称
        signIn.signInLoctionInfo = locationAddress
        //创建Gson对象，将数据转成Json数据
        val gson = Gson()
        // The JSON holds longitude as locationX, latitude as locationY, and the street name from
        // the reverse lookup, which is passed y (latitude) before x (longitude).
        val signInSaveJson = gson.toJson(signIn)
        signInSaveByService(signInSaveJson)
    }

    /**
     * 签到数据提交
     */
    private fun signInSaveByService(signInSaveJson: String) {
        // The module id is found by its display name and sent as the module_id query parameter.
        // The stored token is sent in the access_token header with the JSON body.
        val moduleId = GetModuleIdUtils.getInstance().getModuleId(
            mContext,
            "我的打卡"
        )
        //请求路径
        val postRequest: PostRequest =
            EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/usersignin?module_id=" + moduleId)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .upString(signInSaveJson, "application/json").accessToken(true)
                .timeStamp(true)
        //异步请求
        postRequest.execute(object : SimpleCallBack<String?>() {
            // Transport or API errors show a fixed error toast and log the exception; no event is
            // posted.
            override fun onError(e: ApiException) {
                ToastTintUtils.error("签到请求异常")
                LogUtil.e("请求失败：$e")
            }

            override fun onSuccess(result: String?) {
                // A null body is treated as a failed sign-in.
                if (result != null) {
                    LogUtil.i("请求成功$result")
                    //请求成功，将此值传递给主界面
                    val gson = Gson()
                    // Gson maps the body onto AddSignInResponse; the code field decides success.
                    val addSignInResponse = gson.fromJson(result, AddSignInResponse::class.java)
                    if (ObjectUtils.isNotEmpty(addSignInResponse)) {
                        // Only the success status code posts SignInSuccessEvent(true) for
                        // subscribers such as the main screen. Any other code shows the server's
                        // msg text instead.
                        if (addSignInResponse.code == HttpStatusCode.Success.code) {
                            EventBusUtils.post(SignInSuccessEvent(true))
                            ToastTintUtils.success("签到成功")
                        } else {
                            val msg = addSignInResponse.msg
                            ToastTintUtils.error(msg)
                        }
                    } else {
                        // A body that parses to an empty object shows the generic failure toast.
                        ToastTintUtils.error("签到失败")
                    }
                } else {
                    ToastTintUtils.error("签到失败")
                }
            }

        })
    }

}
