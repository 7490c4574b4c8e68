/*
 * Reads a flag from the is_show_risk_zone.json asset and returns it, falling back to false when
 * the asset text is empty or has no isShowRiskZone key.
 */
package com.torrerio.nearbymodule.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

object ReadIsShowRiskZoneUtils {
    //读取是否显示风险区
    fun readIsShowRiskZone() : Boolean {
        val isShowRiskZone = ResourceUtils.readStringFromAssets("is_show_risk_zone.json")
        // Default kept when no usable value is found.
        var result = false
        if (StringUtils.isNotEmpty(isShowRiskZone)){
            val isShowRiskZoneObject: JSONObject = JSON.parseObject(isShowRiskZone)
            if (isShowRiskZoneObject.containsKey("isShowRiskZone")){
                result = isShowRiskZoneObject.getBooleanValue("isShowRiskZone")
            }
        }
        return result
    }

}
