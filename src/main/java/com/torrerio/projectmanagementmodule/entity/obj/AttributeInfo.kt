/*
 * Describes one configurable project field with its classification, sort order, type, name, code
 * and value, plus creation and modification details, all read-only and serializable.
 */
package com.torrerio.projectmanagementmodule.entity.obj

import com.torrerio.projectmanagementmodule.entity.Poko
import java.io.Serializable

/**
 * Poko has runtime retention, so reflection can read this marker.
 */
@Poko
data class AttributeInfo(
    val ProjectConfigId:String,
    val ProjectId:String,
    val FieldClassify:String,
    val FieldSort:Int,
    val FieldType:Int,
    val FieldName:String,
    val FieldCode:String,
    val FieldValue:String,
    val FieldStatus:Int,
    val CreateTime:String,
    val CreatePerson:String,
    val ModifyTime:String,
    val ModifyPerson:String,
    val Note:String,
    val Tenant_ID:String
):Serializable
