/*
 * Shows one filtered list built from the HiddenPackageEntity held by the hosting
 * HiddenDataListActivity, using a ListView and a fallback RelativeLayout handed to
 * FragmentViewService. Through EventBus, any posted HiddenPackageEntity reloads the same list on
 * the main thread. The first load and each refresh call FragmentViewService.initData with the
 * fixed arguments "3" and the label, so both paths filter the list the same way.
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

class RejectedFragment() : AppFragment() {
    override fun initContentView(): Int {
        return R.layout.fragment_rejected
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
        val lv_rejected = view?.findViewById<ListView>(R.id.lv_rejected)!!
        val ll_rejected_fail = view?.findViewById<RelativeLayout>(R.id.ll_rejected_fail)!!
        // The service is set only here, so a refresh event that comes earlier meets null and the
        // safe call ignores it.
        fragmentViewService = FragmentViewService(
            mContext,
            lv_rejected,
            ll_rejected_fail
        )
        // The cast throws ClassCastException if any other activity hosts this fragment.
        val hiddenPackageData =
            (activity as HiddenDataListActivity).hiddenPackageEntity

        fragmentViewService?.initData(hiddenPackageData, "3", "已驳回")
    }

    private var fragmentViewService: FragmentViewService? = null

    /**
     * EventBus delivers by event type, so one posted HiddenPackageEntity also reloads the approval
     * and passed lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDataList(hiddenPackageData: HiddenPackageEntity) {
        LogUtil.e("===已驳回回调")
        fragmentViewService?.initData(hiddenPackageData, "3", "已驳回")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so a destroyed fragment no longer gets refresh
        // events.
        EventBusUtils.unregister(this)
    }
}
