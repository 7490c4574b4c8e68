/*
 * Serializable data class whose one mutable Boolean has no default, so every construction must
 * pass it.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import java.io.Serializable

 data class MediaSaveSuccessEvent(var saveSuccess: Boolean): Serializable
