/*
 * Serializable event carrying an uploaded patrol record together with its media list.
 */
package com.torrerio.patrolmodule.entity.event

import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.patrolmodule.entity.Poko

import java.io.Serializable

/**
 * Either field may be null.
 */
@Poko
data class UploadedResultEvent (
    var dailyPatrolTable: DailyPatrolTable? ,var mutableList: MutableList<MultiMediaTable>?):Serializable{}
