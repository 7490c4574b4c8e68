/*
 * Holds one multiple-choice option: a numeric id, its text and a selected flag that can be
 * changed.
 */
package com.torrerio.technicalsupportmodule.entity.response

import com.torrerio.technicalsupportmodule.entity.Poko

import java.io.Serializable

@Poko
data class FormItemValueMultipleChoice(
    var optionsId: Int,
    var optionsValue: String,
    var isSelected: Boolean
):Serializable
