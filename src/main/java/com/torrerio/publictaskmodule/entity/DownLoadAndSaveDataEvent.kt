/*
 * Serializable event flag reporting whether download and save succeeded; it defaults to false.
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

@Poko
data class DownLoadAndSaveDataEvent(var updateSuccess: Boolean = false) : Serializable
