/*
 * Serializable street display entry with a numeric id and an optional level.
 */
package com.torrerio.realtimeearlymodule.entity.obj

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

/**
 * 展示街道实体类
 */
@Poko
data class ShowAreaInfo(
    val id:Int,
    val level: String? = null
) :Serializable{
    /**
     * This form gives id 0 and level "", whereas leaving out level in the primary constructor
     * gives null.
     */
    constructor():this(0,"")
}
