/*
 * Reads the current user's record from the local user-info table, through a singleton whose
 * instance getter creates it on first access.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context

import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.UserInfoTable

class GetUserInfoUtils {

    fun getUserInfo(mContext: Context): UserInfoTable {
        // The lazy delegate is local, so every call builds a new UserInfoTableDao with the given
        // Context.
        val userInfoTableDao: UserInfoTableDao by lazy {
            UserInfoTableDao(mContext)
        }
        return userInfoTableDao.userInfo
    }

    companion object {
        // Lazily created shared instance
        // Its users ask both instance and getInstance(); the property's getter takes another JVM name so both can be.
        @get:JvmName("instanceOrNew")
        @get:Synchronized
        var instance: GetUserInfoUtils? = null
            get() {
                if (field == null) {
                    field = GetUserInfoUtils()
                }
                return field
            }
            private set

        @JvmStatic
        fun getInstance(): GetUserInfoUtils? = instance
    }
}
