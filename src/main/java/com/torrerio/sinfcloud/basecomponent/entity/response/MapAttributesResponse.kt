/*
 * Groups Feature records with a feature count and a separate total count.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

data class MapAttributesResponse(
    val featureCount: Int,
    val featureUriList: List<Any>,
    val features: List<Feature>,
    val totalCount: Int
)
