/*
 * Callback contract passing a Boolean status together with a list of trajectory table rows.
 */
package com.torrerio.trackmodule.api

import com.torrerio.databaselibrary.table.TrajectoryTable

interface GetBatchOrCheck {
    // The list is nullable: its callers pass null and its implementers take List<...>?
    fun getBatchOrCheck(status:Boolean,infoList:List<TrajectoryTable>?)

}
