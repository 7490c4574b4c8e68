/*
 * Pairs an Int count with a list of LostCreditEntity rows; count is set independently of the list.
 */
package com.torrerio.creditsystemmodule.entity.response

import com.torrerio.creditsystemmodule.entity.Poko
import com.torrerio.creditsystemmodule.entity.obj.LostCreditEntity

import java.io.Serializable

@Poko
data class LostCreditResponse(
    var count: Int,
    var rows: List<LostCreditEntity>
) : Serializable
