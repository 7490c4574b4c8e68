/*
 * Serializable event carrying upload success; success has no default, so callers must supply it.
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

@com.torrerio.patrolmodule.entity.Poko
data class TaskUploadDataEvent(var success: Boolean) : Serializable
