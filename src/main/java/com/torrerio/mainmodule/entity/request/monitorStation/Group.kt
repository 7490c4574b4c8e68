/*
 * Wraps a single Sta, forming the middle layer between GetMonitorStationCount and Count.
 */
package com.torrerio.mainmodule.entity.request.monitorStation

import com.torrerio.mainmodule.entity.Poko

@Poko
data class Group(
    var sta: Sta
)
