/*
 * Holds one project's details, including its attribute list, as an immutable record that standard
 * Java serialization can write.
 */
package com.torrerio.projectmanagementmodule.entity.obj

import com.torrerio.projectmanagementmodule.entity.Poko

import java.io.Serializable

/**
 * Serializing an instance also writes each AttributeInfo in projectConfigList, so those elements
 * must be serializable too.
 */
@Poko
data class ProjectDetailInfo(
        val CompactPrice: Long,
        val ProjectName: String,
        val ProjectId: String,
        val CommitmentUnits: String,
        val ConstructTime: String,
        val CreateDate: String,
        val ConstructAddress: String,
        val CreatePerson: String,
        val Tenant_ID: Int,
        val ProjectType: String,
        val ProjectState: String,
        val ProjectType_Enum: String,
        val ProjectState_Enum: String,
        val District: String,
        val projectConfigList: List<AttributeInfo>
) : Serializable
