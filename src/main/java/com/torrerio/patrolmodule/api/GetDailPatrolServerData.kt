/*
 * Callback receiving a mutable list of daily patrol records.
 */
package com.torrerio.patrolmodule.api

import com.torrerio.databaselibrary.table.DailyPatrolTable

/**
 * @File:GetDailPatrolServerData
 */
interface  GetDailPatrolServerData{
    /**
     * The list itself may be null.
     */
    fun getDailPatrolServerData( dailyPatrolTableList: MutableList<DailyPatrolTable>?)
}
