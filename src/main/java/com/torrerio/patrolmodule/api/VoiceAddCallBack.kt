/*
 * Single-method callback that reports whether a voice record was saved.
 */
package com.torrerio.patrolmodule.api

interface VoiceAddCallBack {
    fun addSuccessCallBack(isSuccess: Boolean)
}
