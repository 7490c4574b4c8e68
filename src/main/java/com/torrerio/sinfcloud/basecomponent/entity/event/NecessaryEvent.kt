/*
 * Result of one start-up step (code 1 token/user, 2 function tree, 3 map topics): whether it
 * succeeded and whether it belongs to the first start path.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class NecessaryEvent(var code: Int, var isStatus: Boolean, var isFirst: Boolean) : Serializable
