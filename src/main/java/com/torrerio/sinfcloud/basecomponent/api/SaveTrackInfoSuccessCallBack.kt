package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback passing a Boolean outcome, the track String and its description after a save; a
 * failed save passes false with neither.
 */
interface SaveTrackInfoSuccessCallBack {
    fun saveSuccess(
        isOrNot: Boolean,
        track: String?,
        trajectoryDescribe: String?
    )
}
