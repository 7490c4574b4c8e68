/*
 * Wraps one mutable Int adcode in a serializable data class.
 */
package com.torrerio.earlywarningmodule.entity.request

import com.torrerio.earlywarningmodule.entity.Poko
import java.io.Serializable

@Poko
data class OrderData(
    var adcode: Int
): Serializable
