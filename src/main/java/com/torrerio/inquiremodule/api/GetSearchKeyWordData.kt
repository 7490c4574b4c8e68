/*
 * Callback that receives the list of keyword search results.
 */
package com.torrerio.inquiremodule.api

import com.torrerio.inquiremodule.entity.response.SearchKeyWordData

/**
 * 获取查询到的数据
 * */
interface GetSearchKeyWordData {
    // InquireMainControlService passes null for a failed or empty answer, as its implementer takes it (nullable).
    fun getSearchKeyWordData(searchDataList: List<SearchKeyWordData>?)
}
