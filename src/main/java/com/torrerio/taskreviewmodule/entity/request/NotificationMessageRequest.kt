/*
 * Has the same fields as the follow-up request, but its Special comes from the on-duty module's
 * entity package.
 */
package com.torrerio.taskreviewmodule.entity.request

import com.torrerio.ondutymodule.entity.Poko
import com.torrerio.ondutymodule.entity.Special
import java.io.Serializable

@Poko
data class NotificationMessageRequest(
    var dic: String,
    var dicName: String,
    var field: String,
    var order: String,
    var page: Int,
    var queryResult: String,
    var size: Int,
    var special: Special
) : Serializable
{
    // Sets every field to blank, zero or empty.
    constructor() : this("", "", "", "", 0, "", 0, Special())
}
