/*
 * Reads the hidden_point_thin_configure.json asset with fastjson, reads its isThin flag, and maps
 * the same JSON through Gson into an EarlyWarningThin. The flag is returned as the Pair's first
 * value. Both branches build the object the same way, so only that Boolean differs between them.
 */
package com.torrerio.hi_earlywarning.map.thin

import com.alibaba.fastjson.JSON
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils

import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

object ReadConfigure {

    /**
     * 读取配置文件
     */
    fun readConfig(): Pair<Boolean, EarlyWarningThin>? {
        // Stays null when the asset text is empty, so callers must handle a null result.
        var result: Pair<Boolean, EarlyWarningThin>? = null
        //读取预警装置精简配置
        val config = ResourceUtils.readStringFromAssets("hidden_point_thin_configure.json")
        if (StringUtils.isNotEmpty(config)) {
            val hiddenPointThinConfigure = JSON.parseObject(config)
            //是否开启醒目点精简
            val isOpenHiddenPointThin = hiddenPointThinConfigure.getBoolean("isThin")
            if (isOpenHiddenPointThin) {
                //精简
                val hiddenPointThin =
                    GsonUtils.stringToBean(hiddenPointThinConfigure.toJSONString(), EarlyWarningThin::class.java)
                result = Pair(true, hiddenPointThin)
            } else {
                //不精简
                val earlyWarningThin =
                    GsonUtils.stringToBean(hiddenPointThinConfigure.toJSONString(), EarlyWarningThin::class.java)
                result = Pair(false, earlyWarningThin)
            }
        }
        return result
    }

}
