/*
 * Event saying that sign-in data came back empty; isFirst can be read by destructuring or changed
 * through copy.
 */
package com.torrerio.signinmodule.entity.event

import com.torrerio.signinmodule.entity.Poko
import java.io.Serializable

/**
 * @description 签到数据为空事件
 */
@Poko
open class SignInDataEmptyEvent(open var isFirst: Boolean) : Serializable {
    /**
     * The no-argument constructor sets isFirst to false.
     */
    constructor() : this(false)

    operator fun component1(): Boolean = isFirst

    fun copy(isFirst: Boolean = this.isFirst): SignInDataEmptyEvent = SignInDataEmptyEvent(isFirst)
}
