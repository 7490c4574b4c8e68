/*
 * Serializable event pairing an update-status flag with optional version details.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko
import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo

import java.io.Serializable

/**
 * Both fields have defaults, so versionInfo may be null.
 */
@Poko
data class VersionUpdateEvent(
        var isUpdateStatus:Boolean=false,
        var versionInfo: VersionInfo?=null
):Serializable
