/*
 * Serializable event holding map filter choices: administrative division, level, hidden danger
 * point type ids and monitoring range.
 */
package com.torrerio.earlywarningmodule.entity.event

import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.entity.Poko

@Poko
data class FilterResultMapEvent(
    var divisionsTable: AdministrativeDivisionsTable? = null,//行政区域
    var level: Int = 0,//层级
    var objectTypeIds: String? = null,//隐患点类型id
    var range: String = ""//监测点范围查询条件
) : java.io.Serializable
