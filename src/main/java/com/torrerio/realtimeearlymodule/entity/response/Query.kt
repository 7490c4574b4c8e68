/*
 * Serializable condition of three strings, held in lists by Special.
 */
package com.torrerio.realtimeearlymodule.entity.response

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

@Poko
data class Query(
    var calc: String ,
    var field: String,
    var value1: String) : Serializable{
    /**
     * All three fields default to empty strings.
     */
    constructor() : this("","","")
}
