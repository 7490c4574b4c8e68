/*
 * Callback that hands a list of CreditEntity records to its implementer.
 */
package com.torrerio.creditsystemmodule.api

import com.torrerio.creditsystemmodule.entity.obj.CreditEntity

interface CreditSystemCallBack {
     fun creditDataList(creditList: List<CreditEntity>)
}
