package com.torrerio.realtimeearlymodule.api

import com.torrerio.realtimeearlymodule.entity.obj.NewsInfo

/**
 * 新闻数据返回信息
 */
interface NewsInfoCallBack {

    /**
     * 新闻数据返回信息
     */
     fun getNewsInfoList(newsInfoList:List<NewsInfo>)
}
