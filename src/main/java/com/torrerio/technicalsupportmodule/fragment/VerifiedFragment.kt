/*
 * Shows the records for status "1" with the label "待填报" through a FragmentViewService, which gets
 * the ListView and the ll_verified_fail layout. The first data comes from the host
 * HiddenDataListActivity in onActivityCreated. Each later HiddenPackageEntity posted on EventBus
 * is passed to the same service again with the same two arguments. Registration in initData is
 * paired with unregistration in onDestroy.
 */
package com.torrerio.technicalsupportmodule.fragment

import android.content.Context
import android.os.Bundle
import android.widget.ListView
import android.widget.RelativeLayout

import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.activity.HiddenDataListActivity
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity
import com.torrerio.technicalsupportmodule.service.FragmentViewService

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifiedFragment : AppFragment() {
    private var fragmentViewService: FragmentViewService? = null

    override fun initContentView(): Int {
        return R.layout.fragment_verified
    }

    override fun initData() {
        super.initData()
        // Without this registration refreshDataList never receives posts. It stays registered
        // until onDestroy.
        EventBusUtils.register(this)
    }

    override fun initView() {
        super.initView()
    }

    override fun initViewEvent() {
        super.initViewEvent()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mContext: Context = this.mContext
        val listView = requireView().findViewById<ListView>(R.id.lv_verified)
        val failLayout = requireView().findViewById<RelativeLayout>(R.id.ll_verified_fail)
        fragmentViewService = FragmentViewService(mContext, listView, failLayout)
        // The cast requires HiddenDataListActivity as host; any other activity throws
        // ClassCastException here.
        val hiddenPackageData = (activity as HiddenDataListActivity).hiddenPackageEntity
        fragmentViewService?.initData(hiddenPackageData, "1", "待填报")
    }


    /**
     * Runs on the main thread because the service updates the ListView. Each post replaces the
     * shown data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDataList(hiddenPackageData: HiddenPackageEntity) {
        LogUtil.e("===待填报回调")
        // Before onActivityCreated the service is still null, so a post that arrives that early is
        // dropped by the safe call.
        fragmentViewService?.initData(hiddenPackageData, "1", "待填报")
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }
}
