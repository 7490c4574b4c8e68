/*
 * Turns a longitude and latitude into an address by calling a reverse-geocoding HTTP service and
 * passing the parsed reply to a callback. getReverseGeography puts the coordinates and key into
 * the query string. getServerByGeography then runs the asynchronous GET and parses the JSON body.
 * The callback gets a Triple of formatted address, location object and address component object.
 * It gets null when the request fails, the body is empty, the status is not "0" or the result
 * object is empty.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.sinfcloud.basecomponent.api.AddressDetailsCallBack
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

object AddressUtils {
    /**
     * 根据天地图接口把点坐标获取地理名称
     */
    fun getReverseGeography(lon: Double, lat: Double, addressDetailsCallBack: AddressDetailsCallBack) {
        val key = "YOUR_TIANDITU_KEY"
        // The geocoder's address is a setting: system property geocoder.url, with the fixed address as its default.
        val baseUrl = System.getProperty("geocoder.url", "http://api.tianditu.gov.cn/geocoder") + "?postStr="
        // The coordinates are written straight into the string. For example, lon 116.4 and lat
        // 39.9 give {'lon':116.4,'lat':39.9,'ver':1}, followed by the type and tk parameters.
        val postStrunit = "{'lon':$lon,'lat':$lat,'ver':1}&type=geocode&tk=$key"
        val requseturl = baseUrl + postStrunit
        getServerByGeography(requseturl, addressDetailsCallBack)
    }

    private fun getServerByGeography(url: String, addressDetailsCallBack: AddressDetailsCallBack) {
        EasyHttp.get(url)
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // Failures are logged and addressDetailsCallBack is called with null.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    addressDetailsCallBack.detailAddress(null)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("请求成功", result)
                    // Stays null unless every check below passes. Each successful response
                    // therefore calls the callback exactly once, possibly with null.
                    var appCallAndroidEntity: Triple<String, JSONObject, JSONObject>? = null
                    if (StringUtils.isNotEmpty(result)) {
                        val resultObject = JSON.parseObject(result)
                        val status: String? = resultObject.getString("status")
                        if ("0" == status) {
                            val dataJsonObject = resultObject.getJSONObject("result")
                            if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                                val formattedAddress = dataJsonObject.getString("formatted_address")
                                val location = dataJsonObject.getJSONObject("location")
                                val addressComponent = dataJsonObject.getJSONObject("addressComponent")
                                appCallAndroidEntity = Triple(
                                    formattedAddress,
                                    location, addressComponent
                                )
                            }
                        } else {
                            resultObject.getString("msg")
                        }
                    }
                    addressDetailsCallBack.detailAddress(appCallAndroidEntity)
                }
            })
    }
}
