/*
 * Builds the early-warning screen. After the activity is created, it finds two MyListView lists
 * and three TextViews in the inflated layout. It passes them, with the context, to a
 * TechnicalEarlyViewService and calls its initDate to fill them. The lookups wait for
 * onActivityCreated because requireView only returns once the layout from initContentView exists.
 */
package com.torrerio.technicalsupportmodule.fragment

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.service.TechnicalEarlyViewService

class TechnologyEarlyWarningFragment : AppFragment() {
    /**
     * Keeps the service, and the views it holds, for the fragment's lifetime. It is null until
     * onActivityCreated runs.
     */
    private var technicalEarlyViewService: TechnicalEarlyViewService? = null

    override fun initContentView(): Int {
        return R.layout.technology_early_warning_fragment
    }

    override fun initData() {
        super.initData()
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
        val listTask = requireView().findViewById<MyListView>(R.id.lv_early_task)
        val listHidden = requireView().findViewById<MyListView>(R.id.lv_early_hidden)
        val taskNumber = requireView().findViewById<TextView>(R.id.tv_task_number)
        val hiddenNumber = requireView().findViewById<TextView>(R.id.tv_hidden_number)
        val taskTitle = requireView().findViewById<TextView>(R.id.tv_task_title)
        technicalEarlyViewService = TechnicalEarlyViewService(
            mContext,
            listTask,
            listHidden,
            taskNumber,
            hiddenNumber,
            taskTitle
        )
        // The field was assigned on the line above, so this safe call always reaches initDate.
        technicalEarlyViewService?.initDate()
    }

}
