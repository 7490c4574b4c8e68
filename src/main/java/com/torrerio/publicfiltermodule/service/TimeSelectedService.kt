/*
 * Shows a drop-down popup for choosing one of three fixed query time ranges and reports the chosen
 * range's unit code to a GetQueryRangeSelected callback. initQueryTimeData builds the option list
 * on first use, pre-marks options that match the anchor label's current text, then hands off to
 * showObjectType. showObjectType inflates the popup, wires the reset and complete buttons, and
 * uses setOnItemClick for single selection in the grid. The option list and the PopupWindow are
 * shared across calls, so selection flags carry over between openings.
 */
package com.torrerio.publicfiltermodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.torrerio.earlywarningmodule.adapter.QueryRangeSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.response.QueryRangeData
import com.torrerio.publicfiltermodule.R
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.tamsiree.rxui.view.dialog.RxDialogLoading

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * One instance keeps one option list and one popup, so reuse the same instance to keep selection
 * state between openings.
 */
class TimeSelectedService(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
) : AppService(mContext) {
    /**
     * Assigned in the init block, which runs after the property initializers above it; it is never
     * reassigned, so every popup edits these same QueryRangeData objects.
     */
    private lateinit var queryRangeDataList: MutableList<QueryRangeData>
    /**
     * Created once; each showObjectType call replaces its content view rather than creating a new
     * window.
     */
    private var popupWindow = PopupWindow(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    // 显示时间段选择
    fun initQueryTimeData(view: View, tvText: TextView?, ivIcon: ImageView?, getQueryRangeSelected: GetQueryRangeSelected) {
        // Only true on the first call, so the three options are built once and later calls reuse
        // them with their current flags.
        if (CollectionUtils.isEmpty(queryRangeDataList)) {
            val objectTypeData1: QueryRangeData = QueryRangeData::class.java.newInstance()
            objectTypeData1.range = "当天"
            objectTypeData1.unit = "1"
            objectTypeData1.isSelected = false
            queryRangeDataList.add(objectTypeData1)
            val objectTypeData2: QueryRangeData = QueryRangeData::class.java.newInstance()
            objectTypeData2.range = "一周内"
            objectTypeData2.unit = "2"
            objectTypeData2.isSelected = false
            queryRangeDataList.add(objectTypeData2)
            val objectTypeData3: QueryRangeData = QueryRangeData::class.java.newInstance()
            objectTypeData3.range = "一月内"
            objectTypeData3.unit = "3"
            objectTypeData3.isSelected = false
            queryRangeDataList.add(objectTypeData3)
            // Pre-selection uses substring matching: an option is marked when its range text
            // occurs anywhere in the label text, so "<range> extra" still selects that range.
            val warningDate: String = tvText?.getText()?.toString() ?: ""
            if (StringUtils.isNotEmpty(warningDate) && CollectionUtils.isNotEmpty(queryRangeDataList)) {
                Observable.fromIterable(queryRangeDataList).filter { item: QueryRangeData ->
                    warningDate.indexOf(
                        item.range
                    ) > -1
                }.subscribe { item: QueryRangeData -> item.isSelected = true }
            }
        }
        // Runs on every call, including when the list already existed.
        showObjectType(queryRangeDataList, view, tvText,ivIcon, getQueryRangeSelected)
    }

    private fun showObjectType(objectTypeDataList: List<QueryRangeData>, view: View, tvText: TextView?,ivIcon: ImageView?, getQueryRangeSelected: GetQueryRangeSelected) {
        // A fresh view and adapter are made on each opening; only the data objects persist.
        val contentView: View =
            LayoutInflater.from(mContext).inflate(R.layout.view_warming_level, null)
        val myGridView = contentView.findViewById<MyGridView>(R.id.gv_process_type)
        myGridView.numColumns = 3
        val viewBg = contentView.findViewById<View>(R.id.view_bg)
        val tvReset = contentView.findViewById<TextView>(R.id.tv_reset)
        val tvComplete = contentView.findViewById<TextView>(R.id.tv_complete)
        // 初始化数据
        val queryRangeSelectedAdapter: QueryRangeSelectedAdapter =
            QueryRangeSelectedAdapter(mContext, objectTypeDataList)
        myGridView.adapter = queryRangeSelectedAdapter
        setOnItemClick(
            objectTypeDataList,
            myGridView,
            queryRangeSelectedAdapter,
            viewBg,
            tvText,
            ivIcon,
            getQueryRangeSelected
        )
        //重置
        tvReset.setOnClickListener {
            // Reset only clears flags and the label; it neither dismisses the popup nor notifies
            // the callback.
            val iterator: Iterator<QueryRangeData> = objectTypeDataList.iterator()

            while (iterator.hasNext()) {
                val item: QueryRangeData = iterator.next()
                item.isSelected = false
            }
            tvText?.text = "时间段"
            queryRangeSelectedAdapter.notifyDataSetChanged()
        }
        //完成
        tvComplete.setOnClickListener {
            // Only the first selected item is used; item clicks keep at most one flag set anyway.
            val selectedDatas =
                objectTypeDataList.filter { it.isSelected }
            if (CollectionUtils.isNotEmpty(selectedDatas)) {
                tvText?.setText(selectedDatas[0].range)
                tvText?.setSelected(false)
                ivIcon?.setSelected(false)
                getQueryRangeSelected.getQueryRangeSelected(selectedDatas[0].unit)
                popupWindow.dismiss()
            } else {
                tvText?.setText("时间段")
                tvText?.setSelected(false)
                ivIcon?.setSelected(false)
                // An empty string tells the callback that no range is chosen.
                getQueryRangeSelected.getQueryRangeSelected("")
                popupWindow.dismiss()
            }
        }
        popupWindow.contentView = contentView
        // Non-focusable plus outside-touchable with a background set lets a touch outside the
        // popup dismiss it.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true //设置点击屏幕其它位置PopupWindow自动消失
        popupWindow.setOnDismissListener {
            tvText?.setSelected(false)
            ivIcon?.setSelected(false)
        }
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        tvText?.setSelected(true)
        ivIcon?.setSelected(true)
        // Anchors the popup below the given view and marks the label and icon as selected while it
        // is open.
        popupWindow.showAsDropDown(view)
    }

    /**
     * Enforces single selection. Example: option 0 is selected and position 2 is clicked, so the
     * ranges differ, the index found for option 0 is cleared and option 2 is set. Clicking the
     * already-selected option leaves it selected; there is no toggle-off.
     */
    private fun setOnItemClick(
        objectTypeDataList: List<QueryRangeData>,
        myGridView: MyGridView,
        adapter: QueryRangeSelectedAdapter,
        viewBg: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getQueryRangeSelected: GetQueryRangeSelected
    ) {
        myGridView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val selectedD: List<QueryRangeData> =
                objectTypeDataList.filter { it.isSelected }
            if (CollectionUtils.isNotEmpty(selectedD)) {
                val selectedData = selectedD[0]
                if (ObjectUtils.isNotEmpty(selectedData)) {
                    // Options are compared by range text, not by identity.
                    if (objectTypeDataList[position].range != selectedData.range) {
                        val positionNotNull: Int = CollectionUtils.getPositionNotNull(
                            objectTypeDataList,
                            selectedData
                        )
                        objectTypeDataList[positionNotNull].isSelected = false
                        objectTypeDataList[position].isSelected = true
                    } else {
                        objectTypeDataList[position].isSelected = true
                    }
                } else {
                    objectTypeDataList[position].isSelected = true
                }
            } else {
                objectTypeDataList[position].isSelected = true
            }
            // Redraws the grid so that the flag changes show up.
            adapter.notifyDataSetChanged()
        }
        // Tapping the background closes the popup without calling the callback, so any flags
        // changed in this session stay set for the next opening.
        viewBg.setOnClickListener { v: View? ->
            tvText?.setSelected(false)
            ivIcon?.setSelected(false)
            popupWindow.dismiss()
        }
    }

    /**
     * Runs after popupWindow is initialized; until it runs, the lateinit list must not be read.
     */
    init {
        this.queryRangeDataList = ArrayList<QueryRangeData>()
    }
}
