/*
 * Callback that hands back the queried feedback records as a list.
 */
package com.torrerio.setting.api

import com.torrerio.setting.entity.obj.OpinionInfo

/**
 * 意见反馈查询
 */
interface OpinionRequestCallBack {

    // Its one user takes a nullable list.
    fun getOpinionData(opinionList: List<OpinionInfo>?)
}
