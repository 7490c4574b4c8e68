/*
 * Serializable record of one item: responsible contact, warning level, geometry, city, type and
 * attention state.
 */
package com.torrerio.inquiremodule.entity.obj

import com.torrerio.data.Geometry
import com.torrerio.inquiremodule.entity.Poko

import java.io.Serializable

/**
 * Name, geometry and id are required; the other text fields may be null.
 */
@Poko
data class DetailsTitleData(
    var responsibleName: String?,
    var responsiblePhone: String?,
    var name: String,
    var warningLevel: String?,
    var geometry: Geometry,
    var id: String,
    var city: String?,
    var threats: Any?,
    var types: String?,
    var isAttention: Boolean,
    var staffAttentionId: String?
) : Serializable
