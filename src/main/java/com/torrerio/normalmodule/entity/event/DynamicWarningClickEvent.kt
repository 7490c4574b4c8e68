/*
 * Serializable click event carrying two integers: a disaster type and spans; both default to zero.
 */
package com.torrerio.normalmodule.entity.event

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

@Poko
data class DynamicWarningClickEvent(var disasterType: Int, var spans: Int) : Serializable { //0涝情 1雨情 2河流 3水库
    constructor() : this(0,0)
}
