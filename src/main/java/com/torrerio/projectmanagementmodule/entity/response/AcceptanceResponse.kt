/*
 * A serializable result: a count alongside the list of AcceptanceEntity rows.
 */
package com.torrerio.projectmanagementmodule.entity.response

import com.torrerio.projectmanagementmodule.entity.obj.AcceptanceEntity
import java.io.Serializable

data class AcceptanceResponse(
        var count: Int,
        var rows: List<AcceptanceEntity>
) : Serializable
