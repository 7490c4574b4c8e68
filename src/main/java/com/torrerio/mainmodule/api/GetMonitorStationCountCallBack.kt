package com.torrerio.mainmodule.api

/**
 * Callback that delivers a single monitor station count as an Int.
 */
interface GetMonitorStationCountCallBack {
    fun getMonitorStationCount(count: Int)
}
