package com.torrerio.earlywarningmodule.entity.obj

import com.torrerio.earlywarningmodule.entity.Poko

/**
 * 每个区县避险成功次数
 */
@Poko
data class AreaSuccessfulHedging(
    var district: String="",//区县
    var  BMSWC:Int=0,//避险成功次数
    var count:Int=0//隐患总数
):java.io.Serializable
