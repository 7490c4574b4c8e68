package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback passing a single Boolean answer for the privacy prompt.
 */
interface PrivacyCallBack {
    fun privacy(isOrNot: Boolean)
}
