/*
 * Event bundling request info, request type, interface address, an optional warning hour and a
 * warning level.
 */
package com.torrerio.mainmodule.entity.event

import java.io.Serializable

data class RealTimeEarlyWarningEvent(
    var requestInfo: String,
    var requestType: Int,
    var interfaceAddress: String,
    var warningHour: Int?,
    var warningLevel: String
): Serializable
