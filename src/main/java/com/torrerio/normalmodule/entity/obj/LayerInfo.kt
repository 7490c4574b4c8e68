package com.torrerio.normalmodule.entity.obj

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

/**
 * 图层信息对象
 */
@Poko
data class LayerInfo(

    /**
     * 中文名称
     */
    var name: String,

    /**
     * 图层ID
     */
    var Id: Int,

    /**
     * 是否选中
     */
    var show: Boolean
) : Serializable
