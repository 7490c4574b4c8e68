/*
 * Pairs a count with DetailsFileInfo rows, and nothing ties count to rows.size.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class DetailsFileInfoData(
        val count: Int,
        val rows: List<DetailsFileInfo>
) : Serializable
