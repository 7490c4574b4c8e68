/*
 * One location fix as broadcast by the real-time location service: longitude, latitude,
 * altitude, speed, fix time, and whether it is the default position used when no fix came.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class LocationGpsEvent(
    var lng: Double,
    var lat: Double,
    var alt: Double,
    var speed: Float,
    var time: String,
    var isDefault: Boolean
) : Serializable
