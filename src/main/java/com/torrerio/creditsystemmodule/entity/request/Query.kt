/*
 * Holds one query condition as three mutable strings: calc, field and value1.
 */
package com.torrerio.creditsystemmodule.entity.request

import com.torrerio.creditsystemmodule.entity.Poko

import java.io.Serializable

@Poko
data class Query(
    var calc: String,
    var field: String,
    var value1: String
) : Serializable
