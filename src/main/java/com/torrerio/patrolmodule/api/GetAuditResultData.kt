/*
 * Callback for receiving one audited daily patrol record.
 */
package com.torrerio.patrolmodule.api

import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.databaselibrary.table.MultiMediaTable

/**
 * @File:GetAuditResultData
 */
interface GetAuditResultData {
    /**
     * The media list may be null, but the patrol record may not.
     */
    // Takes what the conversion service hands on, Pair<DailyPatrolTable?, List<MultiMediaTable?>?>?
    fun getAuditResultData(itemTable: Pair<DailyPatrolTable?,List<MultiMediaTable?>?>?)
}
