/*
 * Callback contract that delivers short-term results as string pairs with geometries.
 */
package com.torrerio.hi_earlywarning.short_term

import com.torrerio.data.Geometry

import kotlin.Triple

interface ShortTermResultCallBack {
    // the implementers take a nullable List and the callers pass null
    fun getShortTermResult(resultTriple: List<Triple<String,String, Geometry>>?)
}
