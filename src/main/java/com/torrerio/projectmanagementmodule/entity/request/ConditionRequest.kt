/*
 * An immutable, serializable set of query conditions: a name, a type, and a time range held as two
 * plain strings.
 */
package com.torrerio.projectmanagementmodule.entity.request

import com.torrerio.projectmanagementmodule.entity.Poko
import java.io.Serializable

@Poko
data class ConditionRequest(
        /**项目名称 */
        val name: String,
        /**行政区名称 */
        val type: String,
        /**开始时间 */
        val stratTime: String,
        /**结束时间 */
        val endTime: String
):Serializable {
    constructor() : this("","","","")
}
