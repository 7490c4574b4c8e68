package com.torrerio.earlywarningmodule.entity.obj

import com.torrerio.earlywarningmodule.entity.Poko

/**
 * 表格对象 并不是对应某张表格
 */
@Poko
data class ActualRainfall(
    var city: String="",//行政区
    var  maxpre:Int=0,
    var  minpre:Int=0,
    var greater60:Int=0//>=60
):java.io.Serializable
