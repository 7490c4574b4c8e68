package com.torrerio.hi_earlywarning.grade

import com.torrerio.data.Geometry

/**
 * @Function 分级预警数据返回和是否存在研判简报
 */
interface GradeEarlyWarningServerResultCallBack {
    /**
     * 分级预警数据返回和是否存在研判简报
     * 格式:
     *tripleList<预警Geometry,预警ID,预警等级(1.2.3.4)>
     *isExistBriefing true--存在 false--不存在
     */
    fun gradeEarlyWarningServerResult(
        // the implementers take a nullable List and the callers pass null
        tripleList: List<Triple<Geometry, String, Int>>?,
        isExistBriefing: Boolean,
    )

}
