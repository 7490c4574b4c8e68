package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

//事件
@Poko
data class PolymerizationEvent(var polymerization: String = ""): Serializable
