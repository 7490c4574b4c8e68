/*
 * Records one staff member's role on a project, linked by ProjectId; dates stay plain strings, so
 * nothing is parsed or validated here.
 */
package com.torrerio.projectmanagementmodule.entity.obj

import com.torrerio.projectmanagementmodule.entity.Poko

import java.io.Serializable

@Poko
data class ProjectPersonInfo(
        val StartDate: String,
        val ProjectDuty: String,
        val ProjectStaffId: String,
        val ProjectId: String,
        val ProfessionalTitle: String,
        val EndDate: String,
        val StaffName: String
) : Serializable
