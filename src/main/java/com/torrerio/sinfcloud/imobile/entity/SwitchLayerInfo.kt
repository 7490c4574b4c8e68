/*
 * Mutable serializable record of a layer's index, name and state.
 */
package com.torrerio.sinfcloud.imobile.entity

import java.io.Serializable

data class SwitchLayerInfo(
    var 图层序号: Int,//图层的序号
    var 图层名称: String,//对应图层
    var 图层状态: Boolean//图层状态
) : Serializable
