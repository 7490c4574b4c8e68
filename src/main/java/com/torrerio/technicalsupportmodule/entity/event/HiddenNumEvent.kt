/*
 * Serializable data holder with an observe flag defaulting to false and a nullable FormItemData
 * list defaulting to null, so it can be built with no arguments.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import java.io.Serializable

@Poko
data class HiddenNumEvent(var observe : Boolean = false,var formBodyList: List<FormItemData> ?=null) : Serializable
