/*
 * Holds the paging fields and the list behind the sign-in record view. The adapter is built over
 * signInList with this class as its click callback, and initAdapter attaches it to
 * contentListView. Item clicks and detail clicks come back through the two SignInItemClick
 * overrides.
 */
package com.torrerio.signinmodule.service

import android.content.Context

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.signinmodule.adapter.SignInMainAdapter
import com.torrerio.signinmodule.api.SignInItemClick
import com.torrerio.signinmodule.entity.response.SignInData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.yinglan.scrolllayout.content.ContentListView

/**
 * @description 显示数据业务操作类
 */
class SignInMainViewDataService(
    private val mContext: Context,
    private val smartLayout: SmartRefreshLayout,
    private val contentListView: ContentListView
) : AppService(mContext), SignInItemClick {
    /*页码*/
    private var pageNo = 1

    /*页码大小*/
    private val pageSize = 10

    /*签到列表信息*/
    private val signInList: MutableList<SignInData> = mutableListOf()

    /*加载签到列表信息*/
    private val signInMainAdapter: SignInMainAdapter = SignInMainAdapter(mContext, signInList, this)

    /**
     * 加载适配器
     */
    fun initAdapter() {
        // Rows can only show after this call; the adapter shares signInList, so changes to that
        // list are what feed it.
        contentListView.adapter = signInMainAdapter
    }

    /**
     * item点击事件
     */
    override fun setOnItemClickListener(position: Int, row: SignInData) {
    }

    /**
     * 详情点击事件
     */
    override fun setOnDetailsClickListener(position: Int, row: SignInData) {

    }
}
