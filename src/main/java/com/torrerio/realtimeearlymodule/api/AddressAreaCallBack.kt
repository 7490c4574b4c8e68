/*
 * Callback contract that hands an AdRequestData to its implementer.
 */
package com.torrerio.realtimeearlymodule.api

import com.torrerio.realtimeearlymodule.entity.request.AdRequestData

/**
 * 实时预警的地址（最小行政区划）相关接口
 */
interface AddressAreaCallBack {
    fun getAddressAreaInfo(adRequestData: AdRequestData)
}
