/*
 * Pairs an integer attention type with the ProfessionalWarningInfo it applies to; both values are
 * required and have no defaults.
 */
package com.torrerio.professionalwarningmodule.entity.event

import com.torrerio.professionalwarningmodule.entity.Poko
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo

import java.io.Serializable

@Poko
data class ListFollowEvent(
    var attentionType: Int,
    var professionalWarningInfo: ProfessionalWarningInfo
) : Serializable
