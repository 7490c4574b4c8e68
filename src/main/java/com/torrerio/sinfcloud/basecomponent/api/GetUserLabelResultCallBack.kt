package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback passing the resulting user label as a single String.
 */
interface GetUserLabelResultCallBack {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getUserLabelResultCallBack(userLabel: String?)
}
