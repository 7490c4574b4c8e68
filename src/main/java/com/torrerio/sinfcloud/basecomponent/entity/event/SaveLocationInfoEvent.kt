/*
 * Serializable data class carrying one mutable Boolean, saveLocation, which defaults to false.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class SaveLocationInfoEvent(var saveLocation: Boolean = false): Serializable
