/*
 * Serializable data holder with one Boolean, isShow: whether the situation bar of the field verification page is shown.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko
import java.io.Serializable

@Poko
data class ShowSituationEvent(var isShow: Boolean = false) : Serializable
