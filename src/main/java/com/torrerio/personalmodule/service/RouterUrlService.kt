/*
 * Checks whether a route path is one of eight fixed module entry paths, and returns true only on
 * an exact, case-sensitive match.
 */
package com.torrerio.personalmodule.service

import android.content.Context
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

/**
 * RouterUrlService: 路由地址服务，用以提供使用路由跳转时规范路由地址
 **/
class RouterUrlService(private val mContext: Context):
    AppService(mContext) {

    /*创建路由地址列表*/
    fun getRouterUrl(url:String):Boolean{
        // The list is rebuilt on every call. A path that differs only by case or a trailing slash,
        // such as "/trackModule/TrackMain/", returns false.
        val routerUrlList = listOf("/HistoryModule/historyMain",
                                         "/MyTaskModule/myTaskMain",
                                         "/NoteBookModule/notebookMain",
                                        "/SignInModule/signInMain",
                                         "/OfflineMapModule/offlineMapMain",
                                        "/TrackModule/TrackMain",
                                        "/TaskReview/TaskReviewMain",
                                        "/LookTask/LookTaskMain")
        /*判断路由地址是否存在*/
        return routerUrlList.contains(url)
    }

}
