/*
 * Serializable event holding one governance-project string, which is empty when built without
 * arguments.
 */
package com.torrerio.normalmodule.entity.event

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

/**
 *@描述 水利项目H5项目监控传递事件
 **/
@Poko
data class GovernanceProjectEvent(var governanceProject: String) :
    Serializable {
    constructor() : this("")
}
