/*
 * Serializable wrapper around a single adcode string.
 */
package com.torrerio.earlywarningmodule.entity.request

import com.torrerio.earlywarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class Area(
    var adcode: String
):Serializable
