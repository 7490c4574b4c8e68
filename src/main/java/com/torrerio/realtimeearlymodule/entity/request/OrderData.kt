/*
 * Mutable serializable ordering holder carrying an integer adcode.
 */
package com.torrerio.realtimeearlymodule.entity.request

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

@Poko
data class OrderData(
    var adcode:Int
): Serializable{
    /**
     * The no-argument form sets adcode to 0.
     */
    constructor() : this(0)
}
