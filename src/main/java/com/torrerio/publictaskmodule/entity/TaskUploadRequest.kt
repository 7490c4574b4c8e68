/*
 * Serializable upload payload for an event check; all fields have defaults, so a no-argument
 * instance can be filled field by field.
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

@Poko
data class TaskUploadRequest(
    var EventId: String = "",
    var check :Boolean = false,
    var checkInfo: String = "",
    var rainInfo: String = "",
    var checkType: String = "",
    var ProcessingMethod: String = "",
    var checkTime: String = "",
    var ProcessingPerson: String = "",
    var remark: String = ""
) : Serializable
