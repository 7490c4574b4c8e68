/*
 * Serializable holder for one choice string, which has no default value.
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

data class TaskInfoMediaMode(
    var choice:String
):Serializable
