/*
 * A serializable result: a count alongside the list of PromulgateEntity rows.
 */
package com.torrerio.projectmanagementmodule.entity.response

import com.torrerio.projectmanagementmodule.entity.obj.PromulgateEntity
import java.io.Serializable

data class PromulgateResponse(
        var count: Int,
        var rows: List<PromulgateEntity>
) : Serializable
