/*
 * Serializable event: Int values for selected hidden danger and monitoring points.
 */
package com.torrerio.earlywarningmodule.entity.event

import com.torrerio.earlywarningmodule.entity.Poko

@Poko
data class TitleResultEvent(
    var hiddenDangerPoint: Int=0,//选中的隐患点
    var monitoringPoints: Int=0//选中的监测点
):java.io.Serializable
