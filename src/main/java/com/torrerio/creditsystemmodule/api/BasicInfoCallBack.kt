/*
 * Callback that hands a single BasicInfo record to its implementer.
 */
package com.torrerio.creditsystemmodule.api

import com.torrerio.creditsystemmodule.entity.obj.BasicInfo

interface BasicInfoCallBack {
    fun basicInfo(basicInfo: BasicInfo)
}
