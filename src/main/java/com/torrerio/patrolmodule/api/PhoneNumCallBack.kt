/*
 * Single-method callback that hands one non-null string to its implementer.
 */
package com.torrerio.patrolmodule.api

/**
 * @Description:监听dialog的文本的回调
 */
interface PhoneNumCallBack {
    fun phoneNumCallBack(num:String)
}
