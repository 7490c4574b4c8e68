/*
 * Callback that hands a list of QualificationInfo records to its implementer.
 */
package com.torrerio.creditsystemmodule.api

import com.torrerio.creditsystemmodule.entity.obj.QualificationInfo

interface QualificationInfoCallBack {
    fun qualificationInfo(qualificationInfoList: List<QualificationInfo>)
}
