/*
 * Holds one form item from a response: its index, name, value type, default value, input settings,
 * choice option lists and whether it is required.
 */
package com.torrerio.technicalsupportmodule.entity.response

import com.torrerio.technicalsupportmodule.entity.Poko

import java.io.Serializable

/**
 * Every field is a var, so an item can be changed after it is built. Either choice list may be
 * null, and both element types are Serializable as well.
 */
@Poko
data class FormItemData(
    var formItemIndex: Int,
    var formItemName: String,
    var formItemNameCheck: Boolean,
    var formItemValueDefault: String?,
    var formItemValueInputType: String?,
    var formItemValueMultipleChoice: List<FormItemValueMultipleChoice>?,
    var formItemValueSingleChoice: List<FormItemValueSingleChoice>?,
    var formItemValueType: String,
    var formItemValueInputUnit: String?,
    var isRequired: Boolean,
    var formFiledName: String,
    var formTempName: String,
): Serializable
