/*
 * Serializable event saying whether hidden-danger data is ignored (observe true) or not, carrying
 * one FormItemData, an optional list, or both.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko
import com.torrerio.technicalsupportmodule.entity.response.FormItemData

import java.io.Serializable

@Poko
data class UnHiddenEvent(

    /**隐患忽略(true) or 不忽略(false) **/
    var observe: Boolean = false,

    /**隐患点数据 **/
    var itemData: FormItemData? = null,

    var formItemDataList: List<FormItemData>? = null
) : Serializable
