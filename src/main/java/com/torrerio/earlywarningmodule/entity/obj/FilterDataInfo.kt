/*
 * Serializable row describing a hidden danger point: name, number, administrative division and
 * type, all strings defaulting to empty.
 */
package com.torrerio.earlywarningmodule.entity.obj

import com.torrerio.earlywarningmodule.entity.Poko

@Poko
data class FilterDataInfo(
    var hiddenDangerPointName: String="",//名字
    var hiddenDangerPointNumber: String="",//编号
    var hiddenDangerPointAdministrativeDivisions: String="",//所属区划
    var hiddenDangerPointType: String=""//隐患点种类
):java.io.Serializable
