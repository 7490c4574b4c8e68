/*
 * Asks the server for the current user's role codes and hands them to the GetUserRoleResult
 * callback, split on commas and with duplicates removed. getUserRoleByServer can show a loading
 * dialog and posts the request with the stored access token. When a response arrives, it dismisses
 * the dialog and passes the data array to getServerUserRole. A network error is reported as a null
 * list with the error text. A parsed response ends in getServerUserRole, which reports either the
 * role list with a success message or null with a message saying the roles were empty or could not
 * be converted.
 */
package com.torrerio.sinfcloud.basecomponent.service.role

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.sinfcloud.basecomponent.api.GetUserRoleResult
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * description:获取最新用户角色权限
 */

class GetUserRoleService(private val mContext: Context, private val getUserRoleResult: GetUserRoleResult) :
    AppService(mContext) {
    /**
     * Created once per service. Show and dismiss are both guarded by the same isLoading flag, so
     * the dialog is only touched when the caller asked for it.
     */
    private val rxDialogLoading = RxDialogLoading(mContext)

    fun getUserRoleByServer(isLoading: Boolean) {
        if (isLoading) {
            rxDialogLoading.show()
        }
        // The request sends no body, only the token header and the library's timestamp option.
        val url: String =
            HttpConfigTag.GET_HTTP_URL() + "/v1/acm/v1/v0/userAuthRole/extendconf/curuser"
        EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    LogUtil.e("获取用户角色请求失败：" + e?.message)
                    if (isLoading) {
                        rxDialogLoading.dismiss()
                    }
                    // The list is null and the message is the exception text, which is itself null
                    // when e is null.
                    getUserRoleResult.getUserRoleResult(null, e?.message)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("获取用户角色请求成功", result)
                    if (isLoading) {
                        rxDialogLoading.dismiss()
                    }
                    // This stays null when the body is empty or the code is nonzero, so both cases
                    // reach getServerUserRole as the empty-roles message. A nonzero code also
                    // shows the server msg as an error toast first.
                    var dataArray: JSONArray? = null
                    if (StringUtils.isNotEmpty(result)) {
                        val resultJsonObject = JSON.parseObject(result)
                        val code = resultJsonObject.getIntValue("code")
                        if (code == 0) {
                            dataArray = resultJsonObject.getJSONArray("data")
                        } else {
                            val msg = resultJsonObject.getString("msg")
                            ToastTintUtils.error(msg)
                        }
                    }
                    getServerUserRole(dataArray)
                }
            })
    }

    /**
     * 将服务下发的角色拼接成数组，并进行去重操作
     */
    private fun getServerUserRole(dataArray: JSONArray?) {
        if (dataArray != null && dataArray.size > 0) {
            // Re-serializes the array and reads it back as a list of strings. Each element may
            // hold several role codes joined by commas.
            val dataList = FastJsonUtils.jsonToList(dataArray.toJSONString()) as List<String>
            if (CollectionUtils.isNotEmpty(dataList)) {
                val codeRoleList = ArrayList<String>()
                // Observable.range without a scheduler emits synchronously, so codeRoleList is
                // fully built before the emptiness check below. Example: data ["a,b", "b", "c"]
                // becomes [a, b, b, c].
                Observable.range(0, dataList.size).subscribe {
                    if (dataList[it].contains(",")) {
                        // The split does not trim, so "a, b" yields "a" and " b", and " b" later
                        // counts as different from "b".
                        val split: List<String> = dataList[it].split(",")
                        if (CollectionUtils.isNotEmpty(split)) {
                            Observable.range(0, split.size).subscribe { index ->
                                codeRoleList.add(split[index])
                            }
                        }
                    } else {
                        codeRoleList.add(dataList[it])
                    }
                }

                if (CollectionUtils.isNotEmpty(codeRoleList)) { //数据转换成功
                    val userRoleList = ArrayList<String>()
                    // distinct keeps the first occurrence of each value in order, so [a, b, b, c]
                    // becomes [a, b, c].
                    Observable.fromIterable(codeRoleList)
                        .distinct() //去重
                        .subscribe {
                            userRoleList.add(it)
                        }
                    getUserRoleResult.getUserRoleResult(userRoleList, "角色获取成功")
                } else { //数据转换失败
                    getUserRoleResult.getUserRoleResult(null, "用户角色数据转换异常，请联系管理员处理")
                }
            } else {
                getUserRoleResult.getUserRoleResult(null, "用户角色数据转换异常，请联系管理员处理")
            }
        } else {
            getUserRoleResult.getUserRoleResult(null, "用户角色为空，请联系管理员为您配置角色")
        }
    }
}
