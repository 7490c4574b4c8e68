/*
 * Pairs an Int count with a list of CreditEntity rows; nothing here ties count to rows.size.
 */
package com.torrerio.creditsystemmodule.entity.response

import com.torrerio.creditsystemmodule.entity.Poko
import com.torrerio.creditsystemmodule.entity.obj.CreditEntity

import java.io.Serializable

@Poko
data class CreditResponse(
    var count: Int,
    var rows: List<CreditEntity>
) : Serializable
