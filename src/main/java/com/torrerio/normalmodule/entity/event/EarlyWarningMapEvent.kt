/*
 * Serializable map event holding one integer early-warning type, zero when built without
 * arguments.
 */
package com.torrerio.normalmodule.entity.event

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

/**
 *@描述 预警地图
 **/
@Poko
data class EarlyWarningMapEvent(var earlyWarningType: Int) : Serializable {
    constructor() : this(0)
}
