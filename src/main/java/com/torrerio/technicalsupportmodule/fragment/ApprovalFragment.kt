/*
 * Shows one filtered list built from the HiddenPackageEntity held by the hosting
 * HiddenDataListActivity, using a ListView and a fallback RelativeLayout handed to
 * FragmentViewService. The fragment also listens on EventBus, so any posted HiddenPackageEntity
 * reloads the same list on the main thread. Both the first load and every refresh go through
 * FragmentViewService.initData with the fixed arguments "2" and the label.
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

class ApprovalFragment() : AppFragment() {
    override fun initContentView(): Int {
        return R.layout.fragment_approval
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
        val ls_approval = view?.findViewById<ListView>(R.id.lv_approval)!!
        val ll_approval_fail = view?.findViewById<RelativeLayout>(R.id.ll_approval_fail)!!
        // The service is created only here, so a refresh event that arrives earlier finds it null
        // and the safe call drops it.
        fragmentViewService = FragmentViewService(
            mContext,
            ls_approval,
            ll_approval_fail
        )
        // The cast throws ClassCastException if any other activity hosts this fragment.
        val hiddenPackageData =
            (activity as HiddenDataListActivity).hiddenPackageEntity

        fragmentViewService?.initData(hiddenPackageData, "2", "已填报")
    }

    private var fragmentViewService: FragmentViewService? = null

    /**
     * EventBus delivers by event type, so one posted HiddenPackageEntity reloads this list and the
     * passed and rejected lists together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDataList(hiddenPackageData: HiddenPackageEntity) {
        LogUtil.e("===已填报回调")
        fragmentViewService?.initData(hiddenPackageData, "2", "已填报")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so a destroyed fragment no longer receives
        // refresh events.
        EventBusUtils.unregister(this)
    }
}
