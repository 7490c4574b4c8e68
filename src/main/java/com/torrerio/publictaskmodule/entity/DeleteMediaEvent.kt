/*
 * Serializable event carrying the file type of media to delete; it defaults to empty.
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

@Poko
data class DeleteMediaEvent(var fileType: String ="") : Serializable
