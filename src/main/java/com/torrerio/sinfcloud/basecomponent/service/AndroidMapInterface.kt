/*
 * Bridges the H5 map page and native code. The page calls callAndroidMap, which gathers the patrol
 * vector data, the clock-in records, the configuration object and the current location into one
 * JSON string. That string is pushed back to the page's receiveGeoJsonInfo function. Callers must
 * set createAgentWeb and the data fields before the page calls in, because nothing is sent while
 * createAgentWeb is null.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.just.agentweb.AgentWeb
import dev.utils.LogPrintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class AndroidMapInterface(
    private val mContext: Context,
    val locationGpsInfoService: LocationGpsInfoService = LocationGpsInfoService(mContext)
) {

    companion object {
        /**是否保存日志*/
        const val IS_SAVE_LOG = false
    }

    /**
     * 人员巡查的矢量数据
     */
    var geoJson: String? = null

    /**
     * 人员巡查打卡list集合
     */
    var clockIn: String? = null

    /**加载H5地图的AgentWeb*/
    var createAgentWeb: AgentWeb? = null

    /**API接口字段中的configuration字段信息*/
    var configurationJsonObject: JSONObject? = null

    /**
     * 原生代码提供给H5对外调用方法
     */
    @JavascriptInterface
    fun callAndroidMap() {
        if (createAgentWeb != null) {
            val callH5Info = getCallH5Info()
            LogPrintUtils.jsonTag("传给H5的参数", callH5Info)
            createAgentWeb!!.jsAccessEntrace.quickCallJs("receiveGeoJsonInfo", callH5Info)
        }
    }

    fun getCallH5Info(): String {
        val jsonObject = JSONObject()
        // A null or empty geoJson becomes an empty object, so the page always receives an object;
        // a non-empty value must parse as a JSON object.
        jsonObject["geoJson"] = if (StringUtils.isNotEmpty(geoJson)) JSON.parseObject(geoJson) else JSONObject()

        val locationJsonObject = JSONObject()
        // The coordinates are read from the location service's table each time the payload is
        // built.
        val locationGpsOrNetWorkTable = locationGpsInfoService.locationGpsOrNetWorkTable
        locationJsonObject["lat"] = locationGpsOrNetWorkTable.latitude
        locationJsonObject["lng"] = locationGpsOrNetWorkTable.longitude
        jsonObject["location"] = locationJsonObject

        jsonObject["configuration"] = if (ObjectUtils.isNotEmpty(configurationJsonObject))
             configurationJsonObject!!
        else
            JSONObject()
        // clockIn is parsed as an array, and an unset value becomes an empty array, so a null
        // clockIn gives "clockIn":[].
        jsonObject["clockIn"] = if (StringUtils.isNotEmpty(clockIn)) JSON.parseArray(clockIn) else JSONArray()
        return jsonObject.toJSONString()
    }
}
