/*
 * Picks a zone's risk level from four record fields checked in a fixed order.
 */
package com.torrerio.realtimeearlymodule.utils

import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import dev.utils.common.StringUtils

object GetRiskLevelUtils {
    /**
     * 获取风险等级
     */
    fun getRiskLevel(riskZoneNewData: RiskZoneNewData): String {
        // The first non-empty field wins, in the order jYGK100, jYGK50, jYGK20, jYGK10; if all
        // four are empty the result is an empty string.
        return if (StringUtils.isNotEmpty(riskZoneNewData.JYGK100)){
            riskZoneNewData.JYGK100
        } else if (StringUtils.isNotEmpty(riskZoneNewData.JYGK50)){
            riskZoneNewData.JYGK50
        }else if (StringUtils.isNotEmpty(riskZoneNewData.JYGK20)){
            riskZoneNewData.JYGK20
        }else if (StringUtils.isNotEmpty(riskZoneNewData.JYGK10)){
            riskZoneNewData.JYGK10
        }else{
            ""
        }
    }
}
