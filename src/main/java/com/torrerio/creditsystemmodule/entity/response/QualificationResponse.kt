/*
 * Pairs an Int count with a list of QualificationInfo rows; count and list size are not checked.
 */
package com.torrerio.creditsystemmodule.entity.response

import com.torrerio.creditsystemmodule.entity.Poko
import com.torrerio.creditsystemmodule.entity.obj.QualificationInfo

import java.io.Serializable

@Poko
data class QualificationResponse(
    var count: Int,
    var rows: List<QualificationInfo>
) : Serializable
