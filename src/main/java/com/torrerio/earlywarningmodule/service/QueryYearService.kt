/*
 * Shows a dropdown popup with a grid of the current year and the four years before it, lets the
 * user toggle any of them, and reports the chosen years to a callback as one comma-joined string.
 * The year list is built on the first showing and kept in the service, so selections carry over
 * between openings. The one PopupWindow field is reused, and its content view is replaced on every
 * show. Grid taps flip a year, Reset keeps only the current year, Complete reports and dismisses,
 * and a tap on the background dismisses and clears the trigger highlight.
 */
package com.torrerio.earlywarningmodule.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.adapter.QueryYearSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.response.QueryYearData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.AbDateUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import java.util.Calendar

@SuppressLint("CheckResult")
class QueryYearService(private val mContext: Context) : AppService(mContext) {

    /**
     * Created once per service and shared by showQueryYear and the background listener in
     * setOnItemClick, which both dismiss it.
     */
    private var popupWindow: PopupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * The same list backs the adapter and every listener, and its items are changed in place, so a
     * toggle is seen by all of them.
     */
    private val queryYearDataList = mutableListOf<QueryYearData>()

    private fun initQueryYearList(): MutableList<QueryYearData> {
        val queryYearDataList = mutableListOf<QueryYearData>()
        // Pairs offsets 0 to -4 with the flags below by position, so with current year Y the list
        // is Y selected, then Y-1 to Y-4 unselected.
        val yearList = Observable.just(DateUtils.getDateNow("yyyy"), AbDateUtil.getCurrentDateByOffset("yyyy", Calendar.YEAR, -1),
                AbDateUtil.getCurrentDateByOffset("yyyy", Calendar.YEAR, -2), AbDateUtil.getCurrentDateByOffset("yyyy", Calendar.YEAR, -3),
                AbDateUtil.getCurrentDateByOffset("yyyy", Calendar.YEAR, -4))
        val booleanList = Observable.just(true, false, false, false, false)
        // Observable.just emits synchronously, so the subscriber has filled the list before the
        // return below.
        Observables.zip(yearList, booleanList) { year, isSele ->
            return@zip QueryYearData(year.toString(), isSele.toString().toBoolean())
        }.subscribe {
            queryYearDataList.add(it)
        }

        return queryYearDataList
    }

    @SuppressLint("InflateParams")
    fun showQueryYear(view: View, tvText: TextView?, ivIcon: ImageView?, getQueryRangeSelected: GetQueryRangeSelected) {
        // Fills the list only when it is empty, so a later opening shows the selections left by
        // the previous one.
        if (CollectionUtils.isEmpty(queryYearDataList)) queryYearDataList.addAll(initQueryYearList())

        val popWindowView = LayoutInflater.from(mContext).inflate(R.layout.view_disaster_filter_object_type, null)
        val gvObjectType = popWindowView.findViewById<MyGridView>(R.id.gv_object_type)
        val viewBg = popWindowView.findViewById<View>(R.id.view_bg)
        val tvReset = popWindowView.findViewById<TextView>(R.id.tv_reset)
        val tvComplete = popWindowView.findViewById<TextView>(R.id.tv_complete)

        val queryYearSelectedAdapter = QueryYearSelectedAdapter(mContext, queryYearDataList)
        gvObjectType.adapter = queryYearSelectedAdapter
        setOnItemClick(queryYearDataList, gvObjectType, queryYearSelectedAdapter, viewBg, tvText, ivIcon)

        tvComplete.setOnClickListener {
            val filterQueryYearList = queryYearDataList.filter { queryYear ->
                queryYear.isSelected
            }

            // Joins the selected years in list order, with no comma after the last; for example,
            // selected years A and B give "A,B". With nothing selected, the callback gets null.
            if (CollectionUtils.isNotEmpty(filterQueryYearList)) {
                val filterQueryYearStr = StringBuilder()
                Observable.range(0, filterQueryYearList.size)
                        .subscribe { t ->
                            if (t != null && t == filterQueryYearList.size - 1) {
                                filterQueryYearStr.append(filterQueryYearList[t].queryYear)
                            } else {
                                filterQueryYearStr.append(filterQueryYearList[t].queryYear).append(",")
                            }
                        }

                getQueryRangeSelected.getQueryRangeSelected(filterQueryYearStr.toString())
            } else {
                getQueryRangeSelected.getQueryRangeSelected(null)
            }
            // Dismissing here clears tvText and ivIcon through the dismiss listener.
            popupWindow.dismiss()
        }

        tvReset.setOnClickListener {
            Observable.range(0, queryYearDataList.size)
                    .subscribe {
                        // Selects the entry whose year equals the current year and clears all
                        // others; it neither calls the callback nor dismisses.
                        queryYearDataList[it].isSelected = queryYearDataList[it].queryYear == DateUtils.getDateNow("yyyy")
                    }

            queryYearSelectedAdapter.notifyDataSetChanged()
        }

        // 填充窗口视图并设置背景
        popupWindow.contentView = popWindowView // 填充的窗口视图

        popupWindow.isFocusable = false // 点击弹出框外部是否可以收回窗口
        popupWindow.isOutsideTouchable = true // 订阅外部事件，加上这个属性，才能响应外部的事件
        popupWindow.setClippingEnabled(false) // 是否和屏幕顶部有间隔
        popupWindow.setBackgroundDrawable(BitmapDrawable()) // 设置弹出框背景为一个空的
        popupWindow.setOnDismissListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
        }

        // Highlights the trigger views while the popup is open.
        tvText?.isSelected = true
        ivIcon?.isSelected = true

        popupWindow.showAsDropDown(view) // 显示弹出框
    }

    /**
     * Wires grid taps to toggle an entry's selection and wires the background view to close the
     * popup and remove the trigger highlight.
     */
    private fun setOnItemClick(objectTypeDataList: List<QueryYearData>, gvObjectType: MyGridView, queryYearSelectedAdapter: QueryYearSelectedAdapter,
                               viewBg: View, tvText: TextView?, ivIcon: ImageView?) {
        // 选择监听
        gvObjectType.setOnItemClickListener { _, _, position,
                                              _ ->
            objectTypeDataList[position].isSelected = !objectTypeDataList[position].isSelected
            // Redraws the grid so the flipped state shows, because the adapter holds the same list
            // that was changed.
            queryYearSelectedAdapter.notifyDataSetChanged()
        }

        viewBg.setOnClickListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        }
    }

}
