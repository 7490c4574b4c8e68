package com.torrerio.normalmodule.entity.event

import com.torrerio.data.Rectangle2D
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

/**
 * @param type 统计类型
 */
@Poko
data class RealTimeWarningStatisticsEvent
    (
    var type: Int,
    var administrativeDivisionsTable: AdministrativeDivisionsTable,
    var rectangle2D: Rectangle2D,
) : Serializable
