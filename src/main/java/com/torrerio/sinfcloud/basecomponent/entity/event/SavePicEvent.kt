/*
 * Serializable data class with a mutable picType string and isOrNot Boolean, defaulting to empty
 * and false.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class SavePicEvent( var picType: String = "", var isOrNot: Boolean = false): Serializable
