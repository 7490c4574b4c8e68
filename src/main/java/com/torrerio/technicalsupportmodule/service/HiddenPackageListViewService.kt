/*
 * Loads hidden-hazard packages into a ListView and opens HiddenDataListActivity for a tapped
 * package. initData asks HiddenPackageListControlService for packages with an empty job id, copies
 * a non-empty result into hiddenDataList, and attaches the adapter, which shares that list.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import android.content.Intent
import android.widget.ListView

import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.technicalsupportmodule.activity.HiddenDataListActivity
import com.torrerio.technicalsupportmodule.adapter.HiddenPackageAdapter
import com.torrerio.technicalsupportmodule.api.GetHiddenPackageListBack
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity

import dev.utils.common.CollectionUtils

class HiddenPackageListViewService(private val mContext: Context, private val lv_hidden_package_list: ListView) : AppService(mContext) {

    private val hiddenDataList: MutableList<HiddenPackageEntity> = mutableListOf()

    /**
     * The adapter wraps hiddenDataList itself, so clearing and refilling that list changes what
     * the adapter shows.
     */
    private val hiddenPackageAdapter = HiddenPackageAdapter(mContext, hiddenDataList, 1)

    private val hiddenPackageListControlService = HiddenPackageListControlService(mContext);
    fun initData() {
        hiddenPackageListControlService.getHiddenDataList("", object : GetHiddenPackageListBack {
            override fun getHiddenPackageBack(hiddenPackageList: List<HiddenPackageEntity>?) {
                // A null or empty result leaves the current list and adapter untouched; the
                // adapter is attached only after a non-empty response arrives.
                if (CollectionUtils.isNotEmpty(hiddenPackageList)) {
                    hiddenDataList.clear()
                    hiddenDataList.addAll(hiddenPackageList!!)
                    lv_hidden_package_list.adapter = hiddenPackageAdapter
                }
            }
        })
        lv_hidden_package_list.setOnItemClickListener { parent, view, position, id ->
            val intent = Intent(mContext, HiddenDataListActivity::class.java)
            intent.run {
                // Passes the package at the tapped position under the key HiddenPackage; the
                // position matches hiddenDataList because the adapter reads that same list.
                putExtra("HiddenPackage", hiddenDataList.get(position))
            }
            mContext.startActivity(intent);
        }
    }
}
