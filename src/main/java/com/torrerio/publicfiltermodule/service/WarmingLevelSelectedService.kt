/*
 * Shows a drop-down panel for choosing one or more warning levels and reports the choice to a
 * caller. initQueryRangeData fills a fixed list of four levels on first use, preselects the
 * entries whose range text already appears in the given text view, then calls showObjectType. That
 * method inflates the panel into the single shared popupWindow and wires its buttons. Taps in the
 * grid toggle flags on the shared list. Only the complete button sends a result, through
 * GetQueryRangeSelected. The list and its flags persist across calls on the same instance.
 */
package com.torrerio.publicfiltermodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.torrerio.earlywarningmodule.adapter.QueryLevelSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.response.QueryRangeData
import com.torrerio.publicfiltermodule.R
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.tamsiree.rxui.view.dialog.RxDialogLoading

import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

class WarmingLevelSelectedService(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {
    /**
     * Shared by every popup this instance opens, so selection flags carry over from one opening to
     * the next.
     */
    private val queryRangeDataList = ArrayList<QueryRangeData>()
    /**
     * -1 and -2 are the platform MATCH_PARENT width and WRAP_CONTENT height. The same window is
     * reused, and each showing replaces its content view.
     */
    private var popupWindow = PopupWindow(-1, -2)


    fun initQueryRangeData(
        view: View, tvText: TextView?, ivIcon: ImageView?,
        getQueryRangeSelected: GetQueryRangeSelected
    ) {
        // Filled once: four levels, red, orange, yellow and blue, with units C4 down to C1, all
        // unselected.
        if (CollectionUtils.isEmpty(queryRangeDataList)) {
            val objectTypeData1: QueryRangeData = QueryRangeData::class.java.newInstance()
            objectTypeData1.range = "红色预警"
            objectTypeData1.unit = "C4"
            objectTypeData1.isSelected = false
            queryRangeDataList.add(objectTypeData1)
            val objectTypeData2: QueryRangeData = QueryRangeData::class.java.newInstance()
            objectTypeData2.range = "橙色预警"
            objectTypeData2.unit = "C3"
            objectTypeData2.isSelected = false
            queryRangeDataList.add(objectTypeData2)
            val objectTypeData3: QueryRangeData = QueryRangeData::class.java.newInstance()
            objectTypeData3.range = "黄色预警"
            objectTypeData3.unit = "C2"
            objectTypeData3.isSelected = false
            queryRangeDataList.add(objectTypeData3)
            val objectTypeData4: QueryRangeData = QueryRangeData::class.java.newInstance()
            objectTypeData4.range = "蓝色预警"
            objectTypeData4.unit = "C1"
            objectTypeData4.isSelected = false
            queryRangeDataList.add(objectTypeData4)
        }
        // tvText must be non-null here, since the !! throws otherwise, even though later code
        // treats it as optional.
        val levelWarming = tvText!!.text!!.toString()
        // Preselect the levels already shown in the text view
        if (StringUtils.isNotEmpty(levelWarming) && CollectionUtils.isNotEmpty(queryRangeDataList)) {
            Observable.fromIterable(queryRangeDataList)
                .filter { queryRangeData -> levelWarming.indexOf(queryRangeData.range) > -1 }
                .subscribe { queryRangeData -> queryRangeData.isSelected = true }
        }
        showObjectType(
            queryRangeDataList, view, tvText, ivIcon,
            getQueryRangeSelected
        )

    }

    private fun showObjectType(
        objectTypeDataList: List<QueryRangeData>, view: View, tvText: TextView?,
        ivIcon: ImageView?,
        QueryRangeSelected: GetQueryRangeSelected
    ) {
        // A fresh layout and adapter are built on every call, but both are bound to the same list
        // objects.
        val contentView: View = LayoutInflater.from(mContext).inflate(R.layout.view_warming_level, null)
        val gvProcessType: MyGridView = contentView.findViewById(R.id.gv_process_type)
        // Four columns fit all four levels in one row.
        gvProcessType.numColumns = 4
        val view_bg: View = contentView.findViewById(R.id.view_bg)
        val tv_reset: TextView = contentView.findViewById(R.id.tv_reset)
        val tv_complete: TextView = contentView.findViewById(R.id.tv_complete)
        val mMonitorObjectTypeAdapter =
            QueryLevelSelectedAdapter(
                mContext,
                objectTypeDataList
            )
        gvProcessType.adapter = mMonitorObjectTypeAdapter
        setOnItemClick(
            objectTypeDataList, gvProcessType, mMonitorObjectTypeAdapter,
            view_bg, tvText, ivIcon, QueryRangeSelected, tv_reset, tv_complete
        )
        // Reset clears every flag and shows the placeholder label. It neither closes the window
        // nor notifies the caller.
        tv_reset.setOnClickListener {
            for (objectTypeData in objectTypeDataList) {
                objectTypeData.isSelected = false
            }
            if (tvText != null) {
                tvText.text = "预警等级"
            }
            mMonitorObjectTypeAdapter.notifyDataSetChanged()
        }
        tv_complete.setOnClickListener {
            // The text view gets the joined range texts, while the callback gets the matching
            // units in the same order. For example, red and yellow give "红色预警,黄色预警" and "C4,C2".
            val selectedList = objectTypeDataList.filter { it.isSelected }
            val sb = StringBuilder()
            val sbname = StringBuilder()
            if (CollectionUtils.isNotEmpty(selectedList)) {
                val count = selectedList.size
                for (i in 0 until count) {
                    val objectTypeId = selectedList[i].range
                    val objectType = selectedList[i].unit
                    // The comma is added only between items, so the last one has no trailing
                    // separator.
                    if (i == count - 1) {
                        sb.append(objectTypeId)
                        sbname.append(objectType)
                    } else {
                        sb.append(objectTypeId).append(",")
                        sbname.append(objectType).append(",")
                    }
                }
                if (tvText != null) {
                    tvText.text = sb.toString()
                }
                if (tvText != null) {
                    tvText.isSelected = false
                }
                if (ivIcon != null) {
                    ivIcon.isSelected = false
                }
                QueryRangeSelected.getQueryRangeSelected(sbname.toString())
                popupWindow.dismiss()
            } else {
                if (tvText != null) {
                    tvText.text = "预警等级"
                }
                if (tvText != null) {
                    tvText.isSelected = false
                }
                if (ivIcon != null) {
                    ivIcon.isSelected = false
                }
                QueryRangeSelected.getQueryRangeSelected("")
                popupWindow.dismiss()
            }
        }
        popupWindow.contentView = contentView
        // The window is not focusable, and outside touches are enabled together with a background
        // drawable so a tap outside can close it.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
        }
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // The selected state on the text and icon marks the filter as open. Every closing path
        // resets it to false.
        if (tvText != null) {
            tvText.isSelected = true
        }
        if (ivIcon != null) {
            ivIcon.isSelected = true
        }
        // The window is anchored below the view passed in.
        popupWindow.showAsDropDown(view)
    }

    private fun setOnItemClick(
        objectTypeDataList: List<QueryRangeData>, gvProcessType: MyGridView,
        mMonitorObjectTypeAdapter: QueryLevelSelectedAdapter, viewBg: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        QueryRangeSelected: GetQueryRangeSelected,
        tv_reset: TextView, tv_complete: TextView
    ) {
        gvProcessType.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val objectTypeData = objectTypeDataList[position]
            objectTypeData.isSelected = !objectTypeData.isSelected
            mMonitorObjectTypeAdapter.notifyDataSetChanged()
        }
        // Tapping the dimmed background closes the window without notifying the caller, and any
        // toggled flags stay in the list.
        viewBg.setOnClickListener {
            if (tvText != null) {
                tvText.isSelected = false
            }
            if (ivIcon != null) {
                ivIcon.isSelected = false
            }
            popupWindow.dismiss()
        }
    }
}
