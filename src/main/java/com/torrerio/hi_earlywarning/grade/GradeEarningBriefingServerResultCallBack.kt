package com.torrerio.hi_earlywarning.grade

import com.alibaba.fastjson.JSONArray

/**
 * @Function 分级预警研判简报返回
 */
// its caller passes a lambda, which needs a fun interface
fun interface GradeEarningBriefingServerResultCallBack {
    /**
     * 分级预警研判简报返回
     */
    fun gradeEarningBriefingServerResult(jsonArray: JSONArray?)
}
