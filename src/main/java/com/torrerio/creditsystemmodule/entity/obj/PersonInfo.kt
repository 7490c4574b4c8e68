package com.torrerio.creditsystemmodule.entity.obj

import com.torrerio.creditsystemmodule.entity.Poko

import java.io.Serializable

/**
 * 个人实体类
 */
@Poko
data class PersonInfo(
    val Professional: String = "",
    val EmployeeType_Enum: String = "",
    val EmployeeId: String = "",
    val EmployeeName: String = "",
    val ProfessionalTitle: String = "",
    val EnterpriseId: String = ""
) : Serializable
