package com.torrerio.normalmodule.api

import com.torrerio.normalmodule.entity.response.Notice

/**
 *@describe 公告数据返回
 **/
interface AnnouncementResult {
    /**
     *@param announcementDatas 返回公告数据集合
     *@param total 返回总数
     *@param readState 返回阅读状态
     *@describe 返回全部公告数据
     */
    // Callers hand on null for no data (and implement it so), so the list takes null.
    fun getAnnouncementResultData( announcementDatas: List<Notice>?, total: Int, readState: Int)
}
