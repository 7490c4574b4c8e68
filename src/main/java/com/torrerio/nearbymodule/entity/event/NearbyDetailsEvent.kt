/*
 * Carries a table name and raw JSON string for the details of a nearby item.
 */
package com.torrerio.nearbymodule.entity.event

import java.io.Serializable

data class NearbyDetailsEvent(
    var tableName: String,
    var jsonObject: String
) : Serializable
