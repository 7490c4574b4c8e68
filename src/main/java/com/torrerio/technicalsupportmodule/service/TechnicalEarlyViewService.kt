/*
 * Fills the hidden-danger MyListView and opens a detail screen for a tapped row. initDate first
 * sets the item click listener, then asks TechnicalEarlyControlService for data. A non-empty reply
 * replaces hiddenDataList in place and attaches hiddenPackageAdapter, which was constructed over
 * that same list object.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import android.content.Intent
import android.widget.AdapterView
import android.widget.TextView

import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.technicalsupportmodule.activity.HiddenDataListActivity
import com.torrerio.technicalsupportmodule.adapter.HiddenPackageAdapter
import com.torrerio.technicalsupportmodule.api.GetHiddenPackageListBack
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity

import dev.utils.common.CollectionUtils

/**
 * 隐患点列表视图类
 */
class TechnicalEarlyViewService constructor(private val mContext: Context,
                                            private val lv_early_task: MyListView,
                                            private val lv_early_hidden: MyListView,
                                            private val tv_task_number: TextView,
                                            private val tv_hidden_number: TextView,
                                            private val tv_task_title: TextView) : AppService(mContext) {
    private val technicalEarlyControlService = TechnicalEarlyControlService(mContext)
    private val hiddenDataList: MutableList<HiddenPackageEntity> = mutableListOf()
    private val hiddenPackageAdapter = HiddenPackageAdapter(mContext, hiddenDataList, 2)
    fun initDate() {
        initViewListener()
        technicalEarlyControlService.getHiddenDataList(object : GetHiddenPackageListBack {
            override fun getHiddenPackageBack(hiddenPackageList: List<HiddenPackageEntity>?) {
                // A null or empty reply leaves the current rows and adapter untouched, so a failed
                // reload keeps old data on screen.
                if (CollectionUtils.isNotEmpty(hiddenPackageList)) {
                    hiddenDataList.clear()
                    hiddenDataList.addAll(hiddenPackageList!!)
                    // The adapter is set only after the list is filled, so the first successful
                    // reply is what makes the list view show rows.
                    lv_early_hidden.adapter = hiddenPackageAdapter
                }
            }
        })
    }

    private fun initViewListener() {
        lv_early_hidden.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            Intent(mContext, HiddenDataListActivity::class.java).apply {
                // position is used directly as an index into hiddenDataList. The chosen entity
                // travels as the HiddenPackage extra, which HiddenDataListActivity has to read
                // under that key.
                putExtra("HiddenPackage", hiddenDataList[position])
                mContext.startActivity(this)
            }
        }
    }
}
