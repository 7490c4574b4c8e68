/*
 * Serializable detail field: nullable Chinese label, field name and value, plus an integer index.
 */
package com.torrerio.earlywarningmodule.entity.obj

import com.torrerio.earlywarningmodule.entity.Poko

@Poko
data class HiddenDangerPointDetailsData(
    var cnName: String? = null,//中文值
    var enName: String? = null,//字段名
    var value: String? = null,//值
    var index: Int=0//排序item点击是需要用
):java.io.Serializable
