/*
 * Callback delivering one Triple of a String and two fastjson JSONObjects.
 */
package com.torrerio.sinfcloud.basecomponent.api

import com.alibaba.fastjson.JSONObject

import kotlin.Triple

interface AddressDetailsCallBack {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun detailAddress(triple: Triple<String, JSONObject, JSONObject>?)
}
