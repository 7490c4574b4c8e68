/*
 * Serializable event holding a warning level string, which is empty when built without arguments.
 */
package com.torrerio.normalmodule.entity.event

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

/**
 *@描述 专业预警通道
 **/
@Poko
data class ProfessionalWarningEvent(var warningLevel: String) : Serializable {
    constructor() : this("")
}
