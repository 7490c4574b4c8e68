/*
 * Pairs a table name with a Group, which wraps Sta, which wraps Count.
 */
package com.torrerio.mainmodule.entity.request.monitorStation

import com.torrerio.mainmodule.entity.Poko

@Poko
data class GetMonitorStationCount(
    var group: Group,
    var tableName: String
)
