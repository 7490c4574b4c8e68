/*
 * Shows a drop-down popup for choosing one of two processing states and reports the choice through
 * a callback. The first call seeds a shared list with two QueryRangeData options carrying units
 * "1" and "2". Each call then pre-selects options from the anchor text, inflates a fresh
 * two-column grid, wires item, reset, complete and background clicks, and shows the popup under
 * the given view. The option list and the single PopupWindow are kept between calls, so selection
 * state carries over from one opening to the next.
 */
package com.torrerio.publicfiltermodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * @desc 处理状态筛选
 */
class ProcessingSatuslSelectedService(private val mContext: Context, private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {
    /**
     * Filled only once, so isSelected flags persist across openings of the popup.
     */
    private val queryRangeDataList: MutableList<QueryRangeData> = ArrayList()
    /**
     * One instance is reused; each showObjectType call replaces its content view before showing
     * it.
     */
    private var popupWindow: PopupWindow = PopupWindow(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * 初始化
     */
    fun initQueryRangeData(view: View, tvText: TextView?, ivIcon: ImageView?, getQueryRangeSelected: GetQueryRangeSelected) {
        if (CollectionUtils.isEmpty(queryRangeDataList)) {
            // Reflection creates the instances, so QueryRangeData must have an accessible
            // no-argument constructor.
            val objectTypeData = QueryRangeData::class.java.newInstance()
            objectTypeData.range = "已处理"
            objectTypeData.unit = "1"
            objectTypeData.isSelected = false
            queryRangeDataList.add(objectTypeData)

            val objectTypeData2 = QueryRangeData::class.java.newInstance()
            objectTypeData2.range = "未处理"
            objectTypeData2.unit = "2"
            objectTypeData2.isSelected = false
            queryRangeDataList.add(objectTypeData2)
        }
        // tvText is nullable in the signature, but this line requires a non-null view with
        // non-null text, or it throws.
        val status = tvText!!.text!!.toString()
        if (StringUtils.isNotEmpty(status) && CollectionUtils.isNotEmpty(
                queryRangeDataList
            )
        ) {
            // Marks every option whose label occurs inside the current text, so text equal to the
            // first label selects the first option; it never clears flags set earlier.
            Observable.fromIterable(queryRangeDataList).filter { data ->
                status.indexOf(
                    data.range
                ) > -1
            }.subscribe { data -> data.isSelected = true }
        }
        showObjectType(queryRangeDataList, view, tvText, ivIcon, getQueryRangeSelected)
    }

    /**
     * 展示对象类型数据
     */
    private fun showObjectType(
        objectTypeDataList: List<QueryRangeData>,
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getQueryRangeSelected: GetQueryRangeSelected
    ) {
        // The layout is inflated anew on every call, so listeners are rebound to fresh views each
        // time.
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.view_warming_level, null)
                val myGridView: MyGridView = contentView.findViewById(R.id.gv_process_type) as MyGridView
        // Two columns, so both options sit side by side in one row.
        myGridView.setNumColumns(2)
        val viewBg = contentView.findViewById(R.id.view_bg) as View
        val tvReset = contentView.findViewById(R.id.tv_reset) as TextView
        val tvComplete = contentView.findViewById(R.id.tv_complete) as TextView
        val queryRangeSelectedAdapter = QueryRangeSelectedAdapter(mContext, objectTypeDataList)
        myGridView.setAdapter(queryRangeSelectedAdapter)

        /**
         * 条目点击事件
         */
        setOnItemClick(
            objectTypeDataList,
            myGridView,
            queryRangeSelectedAdapter,
            viewBg,
            tvText,
            ivIcon,
            getQueryRangeSelected
        )

        /**
         * 重置
         */
        tvReset.setOnClickListener { v ->
            for (objectTypeData in objectTypeDataList) {
                // Reset only clears flags and the label; the popup stays open and the callback is
                // not called.
                objectTypeData.isSelected = false
            }
            tvText?.text = "处理状态"
            queryRangeSelectedAdapter.notifyDataSetChanged()
        }

        /**
         * 完成
         */
        tvComplete.setOnClickListener { v ->
            val filter = objectTypeDataList.filter { it.isSelected }
            // Only the first selected option is used; the item click handler keeps at most one
            // selected.
            if (CollectionUtils.isNotEmpty(filter)) {
                tvText?.text = filter.get(0).range
                tvText?.isSelected = false
                ivIcon?.isSelected = false
                getQueryRangeSelected.getQueryRangeSelected(filter.get(0).unit)
                popupWindow.dismiss()
            } else {
                tvText?.text = "处理状态"
                tvText?.isSelected = false
                ivIcon?.isSelected = false
                // An empty unit is passed when nothing is selected.
                getQueryRangeSelected.getQueryRangeSelected("")
                popupWindow.dismiss()
            }
        }

        popupWindow.setContentView(contentView)
        // Not focusable but outside-touchable, with a background drawable set, so a touch outside
        // the popup closes it.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
        }
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // The selected state marks the anchor as active while the popup is open; every closing
        // path clears it.
        tvText?.isSelected = true
        ivIcon?.isSelected = true
        popupWindow.showAsDropDown(view)
    }

    /**
     * 条目点击事件
     */
    private fun setOnItemClick(
        objectTypeDataList: List<QueryRangeData>,
        myGridView: MyGridView,
        queryRangeSelectedAdapter: QueryRangeSelectedAdapter,
        viewBg: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getQueryRangeSelected: GetQueryRangeSelected
    ) {
        // Single selection: if option 0 is selected and option 1 is clicked, option 0 is cleared
        // and option 1 set. Clicking the already selected option leaves it selected, so a click
        // never deselects.
        myGridView.setOnItemClickListener { parent, view, position, id ->
            val filter = objectTypeDataList.filter { it.isSelected }
            if (CollectionUtils.isNotEmpty(filter)) {
                val objectTypeData = filter[0]
                if (ObjectUtils.isNotEmpty(objectTypeData)) {
                    if (objectTypeDataList[position].range != objectTypeData.range) {
                        // Looks up the index of the previously selected option in the list to
                        // clear its flag.
                        objectTypeDataList[CollectionUtils.getPositionNotNull(objectTypeDataList, objectTypeData)].isSelected =
                            false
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
            queryRangeSelectedAdapter.notifyDataSetChanged()

        }
        // Tapping the dimmed background closes the popup without calling the callback, and the
        // current selection flags are kept.
        viewBg.setOnClickListener(View.OnClickListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        })
    }

}
