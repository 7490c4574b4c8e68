/*
 * Mutable serializable request that carries an adcode as a string.
 */
package com.torrerio.realtimeearlymodule.entity.request

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

/**
 * 请求实体类
 */
@Poko
data class RealTimeEarlyMapRequest(var adcode:String) : Serializable{
    /**
     * The no-argument form uses an empty adcode.
     */
    constructor() :this("")
}
