/*
 * Holds one single-choice option: its text and a selected flag, with no id.
 */
package com.torrerio.technicalsupportmodule.entity.response

import java.io.Serializable

data class FormItemValueSingleChoice(
    var optionsValue: String,
    var isSelected:Boolean
):Serializable
