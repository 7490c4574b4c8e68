/*
 * Immutable serializable record of a District and its SuccessNum, both strings; SuccessInfo nests
 * lists of these.
 */
package com.torrerio.ondutymodule.entity.obj

import com.torrerio.ondutymodule.entity.Poko
import java.io.Serializable

@Poko
data class DistrictInfo(
    val District: String = "",
    val SuccessNum: String = ""
):Serializable
