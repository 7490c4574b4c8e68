/*
 * Serializable pair of strings, choice and type, describing a media selection.
 */
package com.torrerio.patrolmodule.entity.event

import java.io.Serializable

data class PatrolMediaMode(
    var choice: String,
    var type: String):Serializable
