/*
 * Reads the first stored location record and returns its longitude and latitude. The result is
 * either a two-element JSONArray [longitude, latitude] or a JSONObject with keys x and y. Both
 * methods create a DAO from the Context on each call and return null when isEmptyLocationInfo
 * returns false. The single instance is created when the holder object initialises.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao

/**
 * 获取定位信息工具类
 */
class GetLocationUtils private constructor() {

    companion object {
        // Its users reach the one instance both as instance and as getInstance(): both are public.
        @JvmField val instance: GetLocationUtils = GetLocationHolder.holder

        fun getInstance(): GetLocationUtils {
            return instance
        }
    }

    private object GetLocationHolder {
        val holder = GetLocationUtils()
    }

    fun getCurrentLocation(mContext: Context): JSONArray? {
        val locationGpsOrNetWorkTableDao by lazy {
            LocationGpsOrNetWorkTableDao(mContext)
        }
        //定位信息不为空
        return if (locationGpsOrNetWorkTableDao.isEmptyLocationInfo()) {
            //获取定位信息的结果
            val location = locationGpsOrNetWorkTableDao.locationGpsOrNetWorkTableFirst
            val longitudeAndLatitudeArray = JSONArray()
            // The order matters: index 0 is longitude and index 1 is latitude, the same as x and y
            // in getCurrentLocationXY.
            longitudeAndLatitudeArray.add(location.longitude)
            longitudeAndLatitudeArray.add(location.latitude)
            longitudeAndLatitudeArray
        } else null
    }

    /**
     * 获取当前位置
     */
    fun getCurrentLocationXY(mContext: Context): JSONObject? {
        val locationGpsOrNetWorkTableDao by lazy {
            LocationGpsOrNetWorkTableDao(mContext)
        }
        //定位信息不为空
        return if (locationGpsOrNetWorkTableDao.isEmptyLocationInfo()) {
            //获取定位信息的结果
            val location = locationGpsOrNetWorkTableDao.locationGpsOrNetWorkTableFirst
            val longitudeAndLatitude = JSONObject()
            // x carries longitude and y carries latitude.
            longitudeAndLatitude["x"] = location.longitude
            longitudeAndLatitude["y"] = location.latitude
            longitudeAndLatitude
        } else null
    }
}
