/*
 * Callback that hands back the queried feedback records as a list.
 */
package com.torrerio.setting.api

import com.torrerio.setting.entity.obj.OpinionInfo

/**
 * 意见反馈查询
 */
interface OpinionRequestCallBack {

    fun getOpinionData(opinionList: List<OpinionInfo>)
}
