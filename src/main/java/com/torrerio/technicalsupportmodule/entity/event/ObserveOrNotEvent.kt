/*
 * Serializable data holder with an observe flag and one nullable FormItemData. The defaults of
 * false and null allow it to be built with no arguments.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import java.io.Serializable

@Poko
data class ObserveOrNotEvent(var observe: Boolean = false,var formItemData: FormItemData?=null) :
    Serializable
