/*
 * Callback that hands back the request details returned by the AD interface as an AdRequestData.
 */
package com.torrerio.earlywarningmodule.api

import com.torrerio.earlywarningmodule.entity.request.AdRequestData

/**
 * 描述：获取接口AD返回的请求信息
 */
interface GetServerAdRequestData {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getServerAdRequestData(adRequestData: AdRequestData?)
}
