/*
 * Holds one map feature's text and count properties plus a geometry; only the geometry is mutable
 * and nullable, so it can be set later.
 */
package com.torrerio.realtimeearlymodule.entity.obj

import com.torrerio.data.Geometry

import java.io.Serializable

data class FeatureCollectionProperties(
    val DH: String,
    val FXDJ: String,
    val FZR: String,
    val WXCC: String,
    val WXRS: Int,
    val _id: String,
    val adcode: String,
    val district: String,
    val level: Int,
    val name: String,
    val province: String,
    var geometry: Geometry?
):Serializable
