/*
 * Holds one project's acceptance details in mutable fields. As a data class, equality and copy
 * cover every field, and Serializable lets instances pass through Java serialization.
 */
package com.torrerio.projectmanagementmodule.entity.obj

import com.torrerio.projectmanagementmodule.entity.Poko
import java.io.Serializable

@Poko
data class AcceptanceEntity(
    var CompactPrice: Double,
    var ConstructAddress: String,
    var Tenant_ID: Int,
    var ProjectName: String,
    var ProjectId: String,
    var CommitmentUnits: String,
    var ConstructTime: String,
    var ProjectType_Enum: String,
    var ProjectState_Enum: String,
    var District: String
):Serializable
