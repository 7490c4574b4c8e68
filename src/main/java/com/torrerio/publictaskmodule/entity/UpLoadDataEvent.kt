/*
 * Serializable event reporting whether an upload succeeded and for which task type.
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

@Poko
data class UpLoadDataEvent(
        var updateSuccess: Boolean = false,
        var taskType : String = ""

) : Serializable
