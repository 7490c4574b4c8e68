/*
 * Callback contract that delivers short-term results as string pairs with geometries.
 */
package com.torrerio.hi_earlywarning.short_term

import com.torrerio.data.Geometry

import kotlin.Triple

interface ShortTermResultCallBack {
    fun getShortTermResult(resultTriple: List<Triple<String,String, Geometry>>)
}
