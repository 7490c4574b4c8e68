/*
 * Reports whether a division level should use iServer, according to the asset
 * whether_use_iServer_Config.json. It defaults to true when the asset text is empty or no entry
 * has that level.
 */
package com.torrerio.technicalsupportmodule.utils

import com.alibaba.fastjson.JSON
import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable

object GetWhetherUseIServerConfig {
    fun getWhetherUseIServerConfig(divisionLevel: Int): Boolean {
        val configString = ResourceUtils.readStringFromAssets("whether_use_iServer_Config.json")
        if (StringUtils.isNotEmpty(configString)) {
            val configJsonArray = JSON.parseArray(configString);
            // This stays true unless an entry with a matching level is found.
            var isUseIServer = true;
            if (configJsonArray != null) {
                // All entries are scanned synchronously, and the last entry matching the level
                // decides the result.
                Observable.range(0, configJsonArray.size)
                    .subscribe {
                        val itemJsonObject = configJsonArray.getJSONObject(it)
                        val configLevel = itemJsonObject.getIntValue("divisionLevel");
                        if(configLevel == divisionLevel){
                            // fastjson's getBooleanValue returns false when the key is missing, so
                            // a matching entry without isUseIServer turns iServer off.
                            isUseIServer = itemJsonObject.getBooleanValue("isUseIServer");
                        }
                    }
            }
            return isUseIServer;
        }else{
            return true;
        }
    }
}
