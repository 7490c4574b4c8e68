/*
 * Serializable event carrying one isControl flag that defaults to false.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko

import java.io.Serializable

@Poko
data class OutCheckEvent(
    var isControl:Boolean = false
):Serializable
