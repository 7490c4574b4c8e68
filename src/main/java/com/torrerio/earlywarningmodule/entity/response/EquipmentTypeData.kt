/*
 * Holds one equipment type's name and ID, with a mutable selection flag defaulting to false.
 */
package com.torrerio.earlywarningmodule.entity.response

import com.torrerio.earlywarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class EquipmentTypeData(
    var equipmentTypeName: String,
    var equipmentTypeId: String,
    var isSelected: Boolean = false
): Serializable
