/*
 * Serializable request holder pairing a table name with a filter, both defaulting to empty
 * strings.
 */
package com.torrerio.setting.entity

import java.io.Serializable

data class FollowRequestData(
        var tableName: String = "",
        var attfilter: String = ""
) : Serializable
