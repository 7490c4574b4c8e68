/*
 * Immutable record of one enterprise's credit grade, the organ that rated it and the rating year.
 */
package com.torrerio.creditsystemmodule.entity.obj

import com.torrerio.creditsystemmodule.entity.Poko

import java.io.Serializable

/**
 * Every field defaults to 0 or an empty string, so any of them may be omitted.
 */
@Poko
data class CreditEntity(
    val Tenant_ID: Int = 0,
    val EnterpriseName: String = "",
    val RatingOrgan: String = "",
    val EnterpriseAddress: String = "",
    val EnterpriseId: String = "",
    val RatingYear: String = "",
    val CreditGrade_Enum: String = ""
) : Serializable
