/*
 * Serializable record of a table, event, staff member and read state for a message update.
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

@Poko
data class UpdateMsgRequest(
        var tableName: String,
        var EventId: String,
        var Staff_ID: String,
        var readstate: Boolean
) : Serializable {
    /**
     * No-argument form fills blank strings and false.
     */
    constructor() : this("", "", "", false)
}
