/*
 * Serializable data holder for a single mutable choice string.
 */
package com.torrerio.disasterreporting.entity.event

import java.io.Serializable

data class ChoiceMediaMode(
    var choice:String
): Serializable
