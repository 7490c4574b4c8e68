/*
 * Holds the hedging Count so that Group reaches the $sum value through it.
 */
package com.torrerio.mainmodule.entity.request.hedging

import com.torrerio.mainmodule.entity.Poko

@Poko
data class Sta(
    var count: Count
)
