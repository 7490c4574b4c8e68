/*
 * Looks up a server name for a place name at a given division level, using entries in the asset
 * PositionName_Division_Config.json. Returns null when the asset text is empty or when no entry
 * matches both the level and the name.
 */
package com.torrerio.technicalsupportmodule.utils

import com.alibaba.fastjson.JSON
import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable

object GetPositionNameDivisionUtils {
    fun getPositionNameDivision(divisionLevel: Int,positionName: String): String? {
        val configString = ResourceUtils.readStringFromAssets("PositionName_Division_Config.json")
        if (StringUtils.isNotEmpty(configString)) {
            val positionNameJsonArray = JSON.parseArray(configString);
            var serviceName: String? = null;
            if (positionNameJsonArray != null) {
                // Every entry is scanned without stopping early, so when several entries match,
                // the last match wins. The emission is synchronous, so serviceName is final before
                // the return.
                Observable.range(0, positionNameJsonArray.size)
                    .subscribe {
                        val itemJsonObject = positionNameJsonArray.getJSONObject(it)
                        // An entry without divisionLevel reads as 0.
                        val configLevel = itemJsonObject.getIntValue("divisionLevel");
                        val divisionPositionName = itemJsonObject.getString("divisionPositionName");
                        if(configLevel == divisionLevel && divisionPositionName == positionName){
                           serviceName = itemJsonObject.getString("divisionPositionNameServer");
                        }
                    }
            }
            return serviceName;
        }else{
            return null;
        }
    }
}
