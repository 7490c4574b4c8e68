/*
 * Immutable serializable record holding an action type, tenant id, description, enterprise name
 * and id, date string and rules, and marked with Poko.
 */
package com.torrerio.disasterreporting.entity.obj

import com.torrerio.disasterreporting.entity.Poko

import java.io.Serializable

@Poko
data class DisasterReport(
    val ActionType_Enum: String,
    val Tenant_ID: Int,
    val Description: String,
    val EnterpriseName: String,
    val PunitiveDate: String,
    val Rules: String,
    val EnterpriseId: String
) : Serializable
