/*
 * Holds one object type's name and ID plus a selection flag that starts false.
 */
package com.torrerio.earlywarningmodule.entity.response

import com.torrerio.earlywarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class ObjectTypeData(
    var objectTypeName: String,
    var objectTypeId: String,
    var isSelected: Boolean = false
):Serializable
