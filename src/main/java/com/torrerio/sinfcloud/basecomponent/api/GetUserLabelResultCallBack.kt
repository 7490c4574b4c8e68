package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback passing the resulting user label as a single String.
 */
interface GetUserLabelResultCallBack {
    fun getUserLabelResultCallBack(userLabel: String)
}
