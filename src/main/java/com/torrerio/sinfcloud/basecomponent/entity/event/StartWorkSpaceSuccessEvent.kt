/*
 * Serializable data class holding a single mutable Boolean, start, that defaults to false.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class StartWorkSpaceSuccessEvent(var start: Boolean = false): Serializable
