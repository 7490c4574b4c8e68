/*
 * Serializable data holder for an Int operation type, a Boolean result state and a nullable form
 * id, which default to 0, false and null.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko
import java.io.Serializable

@Poko
data class DynamicFormResultEvent(var operateType : Int = 0,var operateResultState : Boolean = false,var operateFormId : String ?=null) : Serializable
