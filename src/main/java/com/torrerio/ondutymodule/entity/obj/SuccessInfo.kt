/*
 * Immutable serializable record of a City, its SuccessNum kept as a string, and a list of
 * DistrictInfo entries, all empty by default.
 */
package com.torrerio.ondutymodule.entity.obj

import com.torrerio.ondutymodule.entity.Poko
import java.io.Serializable

@Poko
data class SuccessInfo(
    val City: String = "",
    val SuccessNum: String = "",
    val districtInfo: List<DistrictInfo> = listOf()
):Serializable
