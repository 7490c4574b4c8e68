/*
 * Same shape as ListFollowEvent, but carries a ProfessionalWarningInfoTwo; both mutable fields
 * must be given when it is constructed.
 */
package com.torrerio.professionalwarningmodule.entity.event

import com.torrerio.professionalwarningmodule.entity.Poko
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfoTwo

import java.io.Serializable

@Poko
data class ListFollowEventTwo(
    var attentionType: Int,
    var professionalWarningInfo: ProfessionalWarningInfoTwo
) : Serializable
