/*
 * Callback receiving a NearbyElement after the user toggles its isSelected flag.
 */
package com.torrerio.nearbymodule.api

import com.torrerio.nearbymodule.entity.NearbyElement

/**
 * Description:      周边要素用户选中与否监听
 */
interface NearlyElementSelectedCallBack {
    fun getNearlyElementSelected(nearlyElement: NearbyElement)
}
