package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData

/**
 * Click callbacks for a hidden danger point row, its attention toggle and its QR code, each given
 * the position and the row data.
 */
interface HiddenDangerPointItemClick {
    fun setItemViewClick(position: Int, itemData: HiddenDangerPointData)

    fun setItemOnAttentionClick(
        position: Int,
        currentStatus: Boolean,
        itemData: HiddenDangerPointData
    )

    fun setItemQRCodeClick(position: Int, itemData: HiddenDangerPointData)
}
