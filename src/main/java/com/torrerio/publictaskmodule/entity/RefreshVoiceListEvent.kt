/*
 * Serializable event signalling whether the voice list should refresh; it defaults to false.
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

@Poko
data class RefreshVoiceListEvent(var refreshVoice: Boolean = false) : Serializable
