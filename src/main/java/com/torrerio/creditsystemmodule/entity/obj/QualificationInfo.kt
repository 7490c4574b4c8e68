/*
 * Holds one qualification record as seven strings; the dates stay strings, so nothing here parses
 * or checks them.
 */
package com.torrerio.creditsystemmodule.entity.obj

import com.torrerio.creditsystemmodule.entity.Poko

import java.io.Serializable

@Poko
data class QualificationInfo(
    val CertificateDepartment: String,
    val AptitudeInfoId: String,
    val AptitudeType_Enum: String,
    val IssueDate: String,
    val EndDate: String,
    val AptitudeGrade_Enum: String,
    val EnterpriseId: String
) : Serializable
