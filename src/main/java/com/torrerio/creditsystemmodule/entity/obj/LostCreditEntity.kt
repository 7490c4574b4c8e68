package com.torrerio.creditsystemmodule.entity.obj

import com.torrerio.creditsystemmodule.entity.Poko

import java.io.Serializable

/**
 * 失信实体类
 */
@Poko
data class LostCreditEntity(
    val ActionType_Enum: String = "",
    val Tenant_ID: Int = 0,
    val Description: String = "",
    val EnterpriseName: String = "",
    val PunitiveDate: String = "",
    val Rules: String = "",
    val EnterpriseId: String = ""
) : Serializable
