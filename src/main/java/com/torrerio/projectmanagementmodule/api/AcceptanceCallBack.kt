/*
 * Receives a loaded acceptance list, which may arrive as null.
 */
package com.torrerio.projectmanagementmodule.api

import com.torrerio.projectmanagementmodule.entity.obj.AcceptanceEntity

interface AcceptanceCallBack{
    // It is only called with a value that is there (non-null), as its implementations take it.
    fun getAcceptanceData(acceptanceList: List<AcceptanceEntity>)
}
