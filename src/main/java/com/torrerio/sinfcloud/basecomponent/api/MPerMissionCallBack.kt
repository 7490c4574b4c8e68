package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback reporting whether a permission request was allowed.
 */
interface MPerMissionCallBack {
    fun getPerMission(isAllow: Boolean)
}
