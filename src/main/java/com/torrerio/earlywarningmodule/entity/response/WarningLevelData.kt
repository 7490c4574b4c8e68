/*
 * Holds one warning level's name and ID with a mutable selection flag defaulting false.
 */
package com.torrerio.earlywarningmodule.entity.response

import com.torrerio.earlywarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class WarningLevelData(
    var warningLevelName: String,
    var warningLevelId: String,
    var isSelected: Boolean = false
): Serializable{

}
