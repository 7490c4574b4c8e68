/*
 * Callback that receives the list of keyword search results.
 */
package com.torrerio.inquiremodule.api

import com.torrerio.inquiremodule.entity.response.SearchKeyWordData

/**
 * 获取查询到的数据
 * */
interface GetSearchKeyWordData {
    fun getSearchKeyWordData(searchDataList: List<SearchKeyWordData>)
}
