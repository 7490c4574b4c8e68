/*
 * Serializable data class pairing a name, type and rating year as strings.
 */
package com.torrerio.creditsystemmodule.entity.obj

import com.torrerio.creditsystemmodule.entity.Poko

import java.io.Serializable

@Poko
data class CreditCondition(
    val name: String,
    val type: String,
    val ratingYear: String
):Serializable
