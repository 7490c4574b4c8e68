/*
 * Response envelope pairing a code, a message and an extra value with a StaffExPmp list.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

data class DepartmentResponse(
    val code: Int,
    val data: List<StaffExPmp>,
    val extra: Any,
    val msg: String
)
