/*
 * Callback that hands a list of LostCreditEntity records to its implementer.
 */
package com.torrerio.creditsystemmodule.api

import com.torrerio.creditsystemmodule.entity.obj.LostCreditEntity

interface LostCreditSystemCallBack {
    fun lostCreditDataList(creditList: List<LostCreditEntity>)
}
