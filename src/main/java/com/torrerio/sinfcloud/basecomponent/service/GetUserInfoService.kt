/*
 * Fetches a staff member's details and then their phone number from the server, and saves both
 * into that member's UserInfoTable row. The result is reported as true or false to the optional
 * GetUserInfoStatus callback. The steps form a chain: getUserInfo posts for the staff info, then
 * updateUserInfo stores the returned data JSON. Only if that row update succeeds does getPhoneNum
 * post for the phone number and update the row again. Any failure along the way reports false and
 * ends the chain, so each path reaches the callback once.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.HttpStatusCode
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.UserInfoTable
import com.torrerio.sinfcloud.basecomponent.api.GetUserInfoStatus
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * 获取用户信息
 */
class GetUserInfoService(private val mContext: Context,internal val userInfoTableDao : UserInfoTableDao) : AppService(mContext) {
    /**
     * 获取用户信息根据上一级传入的信息
     */
    fun getUserInfo(userInfoTable : UserInfoTable , getUserInfoStatus: GetUserInfoStatus?) {
        // The staff number is appended to the path, and the stored token is sent as the
        // access_token header; getPhoneNum reads the same token key.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/v1/acm/v1/v0/staffinfo/" + userInfoTable.userNumber)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        getUserInfoStatus?.getUserInfoStatus(false)
                    }
                    override fun onSuccess(response: String?) {
                        // Reports false when the body is empty, when code differs from
                        // HttpStatusCode.Success, or when data is missing or empty; only a
                        // non-empty data object moves on to the database update.
                        if (StringUtils.isNotEmpty(response)) {
                            val resultJsonObject = JSON.parseObject(response)
                            val code = resultJsonObject.getIntValue("code")
                            if (code == HttpStatusCode.Success.code) {
                                val dataJsonObject = resultJsonObject.getJSONObject("data")
                                //成功返回
                                if (ObjectUtils.isNotEmpty(dataJsonObject)){
                                    updateUserInfo(dataJsonObject.toJSONString(),userInfoTable,getUserInfoStatus)
                                }else{
                                    getUserInfoStatus?.getUserInfoStatus(false)
                                }
                            } else {
                                getUserInfoStatus?.getUserInfoStatus(false)
                            }
                        } else {
                            getUserInfoStatus?.getUserInfoStatus(false)
                        }
                    }

                })

    }

    /**
     * 更新用户数据库信息，传入json字符串
     */
    internal fun updateUserInfo(userInfo : String,userInfoTable : UserInfoTable, getUserInfoStatus: GetUserInfoStatus?) {
        //更新数据库
        userInfoTable.userInfoJson = userInfo
        // The data JSON is set on the passed row object before saving, so the caller's object
        // holds it even if the update fails; the phone request is sent only after a successful
        // update.
        if (userInfoTableDao.update(userInfoTable)){
            getPhoneNum(userInfoTable,getUserInfoStatus)
        }else{
            getUserInfoStatus?.getUserInfoStatus(false)
        }
    }

    /**
     * 获取用户电话号码信息
     */
    private fun getPhoneNum(userInfoTable: UserInfoTable,getUserInfoStatus: GetUserInfoStatus?){
        //获取用户电话号码信息
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/v1/acm/v1/v0/staffinfo/staffphone")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>(){
                    override fun onError(exception: ApiException?) {
                        LogUtil.e("请求失败:${exception}")
                        getUserInfoStatus?.getUserInfoStatus(false)
                    }

                    override fun onSuccess(result: String?) {
                        LogUtil.e("请求成功：${result}")
                        // This body is parsed without the empty check that getUserInfo applies.
                        val resultObject = JSON.parseObject(result)
                        val code = resultObject.getIntValue("code")
                        // Success here is checked against a literal 0 rather than against
                        // HttpStatusCode.Success.
                        if (code == 0) {
                            val dataObject = resultObject.getString("data")
                            // A missing or empty phone number still reports true because the staff
                            // info is already saved; a non-empty number is stored, and the result
                            // then follows the second update.
                            if (StringUtils.isNotEmpty(dataObject)){
                                userInfoTable.userPhoneNumber = dataObject

                                if (userInfoTableDao.update(userInfoTable)){
                                    getUserInfoStatus?.getUserInfoStatus(true)
                                }else{
                                    getUserInfoStatus?.getUserInfoStatus(false)
                                }

                            }else{
                                getUserInfoStatus?.getUserInfoStatus(true)
                            }

                        }else{
                            getUserInfoStatus?.getUserInfoStatus(false)
                        }
                    }

                })
    }
}
