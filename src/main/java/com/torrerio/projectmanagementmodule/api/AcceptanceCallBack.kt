/*
 * Receives a loaded acceptance list, which may arrive as null.
 */
package com.torrerio.projectmanagementmodule.api

import com.torrerio.projectmanagementmodule.entity.obj.AcceptanceEntity

interface AcceptanceCallBack{
    fun getAcceptanceData(acceptanceList: List<AcceptanceEntity>?)
}
