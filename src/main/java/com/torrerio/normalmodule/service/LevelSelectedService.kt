/*
 * Shows a drop-down PopupWindow with a four-column grid of warning levels that the user toggles,
 * then confirms or resets. queryRangeDataList is built once and kept, so selections persist
 * between openings, and provincial users start with the first two levels selected. Confirm writes
 * the selected range labels into the anchor TextView and hands the matching unit codes,
 * comma-joined, to GetQueryRangeSelected. The same PopupWindow is reused, getting a freshly
 * inflated content view on every call.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.torrerio.earlywarningmodule.adapter.QueryLevelSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.response.QueryRangeData
import com.torrerio.inquiremodule.R
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import dev.utils.common.CollectionUtils

class LevelSelectedService(private val mContext: Context,
                           private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {

    //对象类型弹窗
    private var popupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * Holds the level items; the grid adapter shares these objects, so toggling in the grid
     * changes this list.
     */
    val queryRangeDataList = mutableListOf<QueryRangeData>()
    fun initQueryRangeData(view: View, tvText: TextView?,
                                ivIcon: ImageView?, getQueryRangeSelected:GetQueryRangeSelected) {

        // Filled only when empty, so later calls keep the user's previous toggles.
        if (CollectionUtils.isEmpty(queryRangeDataList)) {
            // Class.newInstance needs an accessible no-argument constructor on QueryRangeData and
            // rethrows whatever that constructor throws.
            queryRangeDataList.add(QueryRangeData::class.java.newInstance().apply {
                range = "红色预警"
                unit = "C4"
                // Provincial users see red and orange preselected.
                isSelected = UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)
            })
            queryRangeDataList.add(QueryRangeData::class.java.newInstance().apply {
                range = "橙色预警"
                unit = "C3"
                isSelected = UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)
            })
            queryRangeDataList.add(QueryRangeData::class.java.newInstance().apply {
                range = "黄色预警"
                unit = "C2"
                isSelected = false
            })
            queryRangeDataList.add(QueryRangeData::class.java.newInstance().apply {
                range = "蓝色预警"
                unit = "C1"
                isSelected = false
            })
        }
        showObjectType(queryRangeDataList, view, tvText,ivIcon,getQueryRangeSelected)
    }
    //对象类型点击事件
    private fun showObjectType(
            objectTypeDataList: List<QueryRangeData>,
            view: View,
            tvText: TextView?,
            ivIcon: ImageView?,
            getQueryRangeSelected:GetQueryRangeSelected
    ) {
        // Inflated with no parent; the window's own MATCH_PARENT width and WRAP_CONTENT height set
        // its size.
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.view_warming_level, null)
        val myGridView = contentView.findViewById<MyGridView>(R.id.gv_process_type)
        myGridView.numColumns = 4
        val viewBg = contentView.findViewById<View>(R.id.view_bg)
        val tvReset = contentView.findViewById<TextView>(R.id.tv_reset)
        val tvComplete = contentView.findViewById<TextView>(R.id.tv_complete)

        val queryRangeSelectedAdapter = QueryLevelSelectedAdapter(mContext, objectTypeDataList)
        myGridView.adapter = queryRangeSelectedAdapter
        setOnItemClick(objectTypeDataList, myGridView, queryRangeSelectedAdapter, viewBg, tvText,ivIcon, getQueryRangeSelected,tvReset,tvComplete)
        // Reset only clears the flags and refreshes the grid; the popup stays open and nothing is
        // reported.
        tvReset.setOnClickListener {
            objectTypeDataList.forEach {
                it.isSelected = false
            }
            queryRangeSelectedAdapter.notifyDataSetChanged()
        }

        tvComplete.setOnClickListener{
            // Keeps list order, so output is always ordered red, orange, yellow, blue.
            val filter = objectTypeDataList.filter { it.isSelected }
            val sb = StringBuilder()
            val sbname = StringBuilder()

            if (CollectionUtils.isNotEmpty(filter)) {
                val count = filter.size

                // Example: red and yellow selected gives label "红色预警,黄色预警" and codes "C4,C2", with
                // no trailing comma after the last item.
                for (i in 0 until count) {
                    val objectTypeId = filter[i].range
                    val objectType = filter[i].unit
                    if (i == count - 1) {
                        sb.append(objectTypeId)
                        sbname.append(objectType)
                    } else {
                        sb.append(objectTypeId).append(",")
                        sbname.append(objectType).append(",")
                    }
                }
                tvText?.text = sb.toString()
                tvText?.isSelected = false
                ivIcon?.isSelected = false
                getQueryRangeSelected.getQueryRangeSelected(sbname.toString())
                popupWindow.dismiss()
            } else {
                tvText?.text = "预警等级"
                tvText?.isSelected = false
                ivIcon?.isSelected = false
                getQueryRangeSelected.getQueryRangeSelected("")
                popupWindow.dismiss()
            }
        }
        popupWindow.contentView = contentView
        // Not focusable, so the screen behind keeps input focus; the non-null background together
        // with isOutsideTouchable lets an outside tap dismiss the window.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.setOnDismissListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
        }
        // Selected state marks the anchor as open; the confirm and background-tap paths clear it.
        tvText?.isSelected = true
        ivIcon?.isSelected = true
        popupWindow.showAsDropDown(view)
    }
    // GridView 点击事件重组
    private fun setOnItemClick(objectTypeDataList: List<QueryRangeData>,
                               myGridView: MyGridView, adapter: QueryLevelSelectedAdapter, viewBg: View?, tvText: TextView?,ivIcon: ImageView?, getQueryRangeSelected:GetQueryRangeSelected,tvReset:TextView,tvComplete:TextView) {

        // A tap only flips the item's flag; the caller hears nothing until tv_complete is pressed.
        myGridView.setOnItemClickListener { _, _, position, _ ->
            val filter = objectTypeDataList[position]
            filter.isSelected = !filter.isSelected
            adapter.notifyDataSetChanged()
        }
        // Tapping the dimmed background closes the popup without reporting, yet the toggled flags
        // stay in queryRangeDataList.
        viewBg?.setOnClickListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        }
    }
}
