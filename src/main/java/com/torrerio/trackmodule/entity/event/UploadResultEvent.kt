/*
 * Serializable event carrying the JSON text of a track that was uploaded successfully.
 */
package com.torrerio.trackmodule.entity.event

import java.io.Serializable

data class UploadResultEvent(
        var result: String) : Serializable
