package com.torrerio.sinfcloud.basecomponent.entity.obj

import java.io.Serializable

/**
 * @Description     监管组织信息
 */
data class SuperviseInfo(
    val StaffID: String,
    val StaffName: String,
    val level: String,
    val superviseState: Boolean,
    val superviseTime: String
) : Serializable
