/*
 * Serializable data class holding one bad-credit record as strings, linked to an enterprise
 * through EnterpriseId.
 */
package com.torrerio.creditsystemmodule.entity.obj

import com.torrerio.creditsystemmodule.entity.Poko

import java.io.Serializable

@Poko
data class BadInfo(
    val CreditBadId: String,
    val Description: String,
    val CreditBadContent: String,//不良记录描述
    val Rules: String,
    val EnterpriseId: String,//企业ID
    val CreditDate: String
) : Serializable
