/*
 * Replaces attribute names with display names taken from a JSON lookup table in a raw resource.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import com.torrerio.configlibrary.R
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.entity.MapViewAttributesInfo

import dev.utils.app.ResourceUtils
import dev.utils.common.MapUtils
import dev.utils.common.StringUtils

object AttributesKeyEnToChUtils {
    /**
     * Changes the given objects in place and returns the same list. An empty resource or empty map
     * leaves every name unchanged.
     */
    fun getEnToCh(attributesList: List<MapViewAttributesInfo>): List<MapViewAttributesInfo> {
        //从 raw 资源读取属性名对照表，把英文属性名替换为中文
        val attributesJson = ResourceUtils.readStringFromRaw(R.raw.attributes_config)
        if (StringUtils.isNotEmpty(attributesJson)) {
            val jsonToMap: Map<String, String> = FastJsonUtils.jsonToMap(attributesJson) as Map<String, String>
            if (MapUtils.isNotEmpty(jsonToMap)) {
                for (info in attributesList) {
                    val keyName = info.attributesKey
                    for ((key, value) in jsonToMap) {
                        // Matching ignores case, so NAME matches a key name. keyName keeps the
                        // original name, so a replaced value is never matched again.
                        if (keyName.equals(key, ignoreCase = true)) {
                            info.attributesKey = value
                        }
                    }
                }
            }
        }
        return attributesList
    }
}
