/*
 * Reads the stored user's position name from the JSON kept by UserInfoTableDao, through a lazily
 * created singleton.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context

import com.torrerio.databaselibrary.dao.UserInfoTableDao

import dev.utils.common.StringUtils

import kotlin.jvm.JvmStatic

class UserPositionNameUtils{
    companion object{
        private var instance: UserPositionNameUtils? = null

        @Synchronized
        @JvmStatic
        fun getInstance(): UserPositionNameUtils{
            // The method is synchronized, so concurrent first calls still create only one
            // instance.
            if (instance == null){
                instance = UserPositionNameUtils()
            }
            return instance as UserPositionNameUtils
        }
    }

    /**
     * 获取当前用户的身份
     */
    fun getUserPositionName(mContext: Context): String?{
        val userInfoTableDao by lazy {
            UserInfoTableDao(mContext)
        }
        // Checked first, so the user row is read only when countUserInfo is true.
        val userInfo = userInfoTableDao.countUserInfo
        return if (userInfo){
            val userInfoJson = userInfoTableDao.userInfo.userInfoJson
            if (StringUtils.isNotEmpty(userInfoJson)){
                val jsonObject = com.alibaba.fastjson.JSON.parseObject(userInfoJson)
                if (jsonObject.containsKey("Position_Name")){
                    val positionName = jsonObject.getString("Position_Name")
                    // Null covers every miss: no stored user, empty JSON, an absent Position_Name
                    // key or an empty value.
                    if (StringUtils.isNotEmpty(positionName)) positionName else null
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
    }
}
