package com.torrerio.normalmodule.entity.event

import com.torrerio.data.Rectangle2D
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

/**
 * 行政区划统计
 * var divisionsTable: AdministrativeDivisionsTable,  当前要统计的table（行政区划）
 * var rectangle2D: Rectangle2D,          满足条件的数据集中区域
 */
@Poko
data class ProjectZoningStatisticsEvent(
    var divisionsTable: AdministrativeDivisionsTable?=null,
    var rectangle2D: Rectangle2D?=null
) : Serializable
