/*
 * Decides whether a latitude/longitude lies in Sichuan by reverse geocoding it through
 * AddressUtils and reading the province, city and county fields from the third element of the
 * returned Triple. The answer goes to a caller-supplied IsExistPointIncludeSichuanResult when the
 * geocoding reply arrives, instead of being returned.
 */
package com.torrerio.earlywarningmodule.utils

import com.alibaba.fastjson.JSONObject
import com.torrerio.sinfcloud.basecomponent.api.AddressDetailsCallBack
import com.torrerio.sinfcloud.basecomponent.utils.AddressUtils
import dev.utils.common.StringUtils

/**
 * 地图点位是否包含四川
 */
object IsExistPointIncludeSichuanUtils {
    /**
     * 地图点位是否包含四川
     * @param lat 纬度
     * @param lng 经度
     * @param isExistPointIncludeSichuanResult 是否存在的回调
     * @return 示例：
     * 当前是否为四川省,所属城市,所属区县
     * Triple(true,"眉山市","仁寿县")
     */
    fun isExistPointIncludeSichuan(
        lat: Double, lng: Double,
        isExistPointIncludeSichuanResult: IsExistPointIncludeSichuanResult,
    ) {
        // Note the argument order: longitude is passed before latitude.
        AddressUtils.getReverseGeography(
            lng,
            lat,
            object : AddressDetailsCallBack {
                override fun detailAddress(addressComponentJsonObject: Triple<String, JSONObject, JSONObject>?) {
                    // Starts as the negative result and stays that way when the address data is
                    // null, lacks a province key or has an empty province.
                    var isExistSichuan: Triple<Boolean, String?, String?> = Triple(false, null, null)
                    addressComponentJsonObject?.third?.run {
                        if (this.containsKey("province")) {
                            val province = this.getString("province")
                            if (StringUtils.isNotEmpty(province)) {
                                // Only an exact match with the full Chinese province name counts;
                                // city and county are each null when their key is missing.
                                isExistSichuan = if (province == "四川省") {
                                    val city = if (this.containsKey("city")) {
                                        this.getString("city")
                                    } else null
                                    val area = if (this.containsKey("county")) {
                                        this.getString("county")
                                    } else null
                                    Triple(true, city, area)
                                } else Triple(false, null, null)
                            }
                        }
                    }
                    // The callback is invoked once for each geocoding reply, whichever branch was
                    // taken above.
                    isExistPointIncludeSichuanResult.isExistPointIncludeSichuan(isExistSichuan)
                }
            }
        )
    }

    /**
     * 是否存在的回调
     */
    interface IsExistPointIncludeSichuanResult {
        /**
         * 是否存在四川省
         * 示例：
         * 当前是否为四川省,所属城市,所属区县
         * Triple(true,"眉山市","仁寿县")
         * 当前不是四川省
         * Triple(false,null,null)
         */
        fun isExistPointIncludeSichuan(isExistSichuan: Triple<Boolean, String?, String?>)
    }
}
