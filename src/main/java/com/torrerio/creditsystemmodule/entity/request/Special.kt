/*
 * Groups a list of Query conditions under a single oper string.
 */
package com.torrerio.creditsystemmodule.entity.request

import com.torrerio.creditsystemmodule.entity.Poko

import java.io.Serializable

@Poko
data class Special(
    var oper: String,
    var queries: List<Query>
) : Serializable
