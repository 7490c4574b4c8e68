/*
 * Serializable pair of an attention type and id, both defaulting to empty strings.
 */
package com.torrerio.sinfcloud.basecomponent.entity.obj

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class AttentionInfo(
        var AttentionType:String="",
        var AttentionId:String=""
) :Serializable
