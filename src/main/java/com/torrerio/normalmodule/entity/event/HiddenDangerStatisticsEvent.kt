/*
 * Serializable event bundling an area code, a level, a division table and a nullable bookmark.
 */
package com.torrerio.normalmodule.entity.event

import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

@Poko
data class HiddenDangerStatisticsEvent(
    var adcode: String,
    var level: Int,
    var divisions: AdministrativeDivisionsTable,
    var bookmark: Int?
) :Serializable { //bookMark：隐患统计查询，-1--不查询，非-1--hiddenBookMark地图云端历史
    /**
     * The defaults are an empty code, level zero, a new division table and a null bookmark.
     */
    constructor() : this("", 0, AdministrativeDivisionsTable(), null)
}
