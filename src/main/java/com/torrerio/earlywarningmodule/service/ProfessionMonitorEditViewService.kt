/*
 * Shows a list of detail rows for editing by binding them to the given ListView through
 * HiddenDangerPointEditAdapter.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.widget.ListView
import com.torrerio.earlywarningmodule.adapter.HiddenDangerPointEditAdapter
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

/**
 *  功能描述: 隐患点、监测点信息编辑展示
 */
class ProfessionMonitorEditViewService(
    private val mContext: Context,
    private val listView: ListView, private var hiddenDangerPointDetailsDataList: List<HiddenDangerPointDetailsData>
) : AppService(mContext) {

    /**
     *  功能描述: 初始化页面
     */
    fun initViewPage() {
        // The list is bound only when initViewPage is called, and each call creates a fresh
        // adapter.
        val hiddenDangerPointEditAdapter = HiddenDangerPointEditAdapter(mContext, hiddenDangerPointDetailsDataList)
        listView.adapter = hiddenDangerPointEditAdapter
    }
}
