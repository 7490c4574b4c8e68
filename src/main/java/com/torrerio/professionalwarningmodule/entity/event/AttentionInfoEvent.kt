/*
 * Holds one attention change: an integer type, a yes-or-no flag, optional follow details and an
 * optional data id.
 */
package com.torrerio.professionalwarningmodule.entity.event

import com.torrerio.professionalwarningmodule.entity.Poko
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo

import java.io.Serializable

/**
 * Every property has a default, so an empty instance can be built and filled in later.
 */
@Poko
data class AttentionInfoEvent(
    var attentionType: Int = 0,
    var isOrNot: Boolean = false,
    var followInfo: FollowInfo? = null,
    var dataId: String? = null
) : Serializable
