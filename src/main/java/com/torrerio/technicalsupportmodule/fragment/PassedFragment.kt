/*
 * Shows one filtered list built from the HiddenPackageEntity held by the hosting
 * HiddenDataListActivity, using a ListView and a fallback RelativeLayout handed to
 * FragmentViewService. The fragment listens on EventBus, so any posted HiddenPackageEntity reloads
 * the same list on the main thread. The first load and every refresh call
 * FragmentViewService.initData with the fixed arguments "4" and the label.
 */
package com.torrerio.technicalsupportmodule.fragment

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

class PassedFragment() : AppFragment() {
    override fun initContentView(): Int {
        return R.layout.fragment_passed
    }

    override fun initData() {
        super.initData()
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
        // Shadows the inherited field with a non-null local; the !! throws if the context is
        // missing.
        val mContext = mContext!!
        val lv_passed = view?.findViewById<ListView>(R.id.lv_passed)!!
        val ll_passed_fail = view?.findViewById<RelativeLayout>(R.id.ll_passed_fail)!!
        // The service exists only from this point, so an earlier refresh event meets a null
        // service and the safe call skips it.
        fragmentViewService = FragmentViewService(
            mContext,
            lv_passed,
            ll_passed_fail
        )
        // The cast throws ClassCastException if any other activity hosts this fragment.
        val hiddenPackageData =
            (activity as HiddenDataListActivity).hiddenPackageEntity

        fragmentViewService?.initData(hiddenPackageData, "4", "已完成")
    }

    private var fragmentViewService: FragmentViewService? = null

    /**
     * EventBus delivers by event type, so one posted HiddenPackageEntity also reloads the approval
     * and rejected lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDataList(hiddenPackageData: HiddenPackageEntity) {
        LogUtil.e("===已完成回调")
        fragmentViewService?.initData(hiddenPackageData, "4", "已完成")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so a destroyed fragment stops receiving
        // refresh events.
        EventBusUtils.unregister(this)
    }
}
