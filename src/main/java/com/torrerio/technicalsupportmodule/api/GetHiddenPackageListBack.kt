/*
 * Callback that receives a nullable list of HiddenPackageEntity, so implementers must handle null.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity

interface GetHiddenPackageListBack {
    fun getHiddenPackageBack(hiddenPackageList: List<HiddenPackageEntity>?)
}
