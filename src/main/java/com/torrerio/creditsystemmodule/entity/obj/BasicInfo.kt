/*
 * Serializable data class holding an enterprise's basic credit profile as strings: identity and
 * address, rating organ, year and grade, punitive measure and date, creator and creation date, and
 * tenant id.
 */
package com.torrerio.creditsystemmodule.entity.obj

import com.torrerio.creditsystemmodule.entity.Poko

import java.io.Serializable

@Poko
data class BasicInfo(
    val EnterpriseId: String,//企业ID
    val EnterpriseName: String,
    val EnterpriseAddress: String,
    val ActionType: String,//守法诚信
    val RatingOrgan: String,//评级机构
    val RatingYear: String,//评级年份
    val CreditGrade: String,//信用等级
    val Description: String,
    val Rules: String,
    val PunitiveMeasure: String,
    val PunitiveDate: String,
    val CreatePerson: String,
    val CreateDate: String,
    val Tenant_ID: String
) : Serializable
