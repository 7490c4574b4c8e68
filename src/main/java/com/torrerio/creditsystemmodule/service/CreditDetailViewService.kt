/*
 * Builds a four-tab detail screen. initView fills a ViewPager with basic, qualification, person
 * and bad-info fragments, and attaches a tab listener given the four titles and four indicator
 * views. It also keeps every page loaded. initDataByHttp passes a condition and page numbers to a
 * CreditSystemControlService created with the same context. Call initView once per instance,
 * because fragmentList is a field and each call appends four more fragments to it.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.torrerio.creditsystemmodule.adapter.FragmentAdapter
import com.torrerio.creditsystemmodule.api.CreditSystemCallBack
import com.torrerio.creditsystemmodule.entity.obj.CreditCondition
import com.torrerio.creditsystemmodule.entity.obj.CreditEntity
import com.torrerio.creditsystemmodule.fragment.BadInfoFragment
import com.torrerio.creditsystemmodule.fragment.BasicInfoFragment
import com.torrerio.creditsystemmodule.fragment.PersonInfoFragment
import com.torrerio.creditsystemmodule.fragment.QualificationInfoFragment
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager

class CreditDetailViewService(private val mContext: Context): AppService(mContext) {
    /**
     * The order of the fragments sets page indexes 0 to 3, so it must match the order of the
     * titles and indicators passed to the listener.
     */
    private val fragmentList = ArrayList<AppFragment>()
    private val creditSystemControlService = CreditSystemControlService(mContext)
    private var pageNo = 1
    private val pageSize = 10

    fun initView(tvBasicInfo: TextView, tvQualificationInfo: TextView,
                 tvPersonInfo: TextView, tvBadInfo: TextView, mViewPager: NoScrollViewPager,
                 fragmentManager: FragmentManager, indicator1: View, indicator2: View,indicator3: View, indicator4: View) {
        fragmentList.add(BasicInfoFragment())
        fragmentList.add(QualificationInfoFragment())
        fragmentList.add(PersonInfoFragment())
        fragmentList.add(BadInfoFragment())
        mViewPager.setNoScroll(false)
        // The adapter holds this same list, so the list must be filled before the adapter is
        // built.
        val mAdapter = FragmentAdapter(fragmentManager, fragmentList)
        mViewPager.adapter = mAdapter
        //页面滚动监听
        mViewPager.addOnPageChangeListener(TabOnPageChangeListener(tvBasicInfo,
            tvQualificationInfo,tvPersonInfo,tvBadInfo,indicator1,indicator2,indicator3,indicator4))
        // With four pages, a limit of 4 keeps every fragment alive, so switching tabs never
        // rebuilds one.
        mViewPager.offscreenPageLimit = 4
    }

    /**
     * Declared because the control service builds its request objects by reflection, which can
     * throw these exceptions.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun initDataByHttp(creditCondition: CreditCondition, pageNo: Int, pageSize: Int){
        creditSystemControlService.getCreditData(creditCondition, pageNo, pageSize, object :
            CreditSystemCallBack {
            override fun creditDataList(creditList: List<CreditEntity>) {

            }

        })
    }
}
