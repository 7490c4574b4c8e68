/*
 * Shows a drop-down popup with three fixed processing-type options in a grid and reports the
 * chosen option through GetQueryRangeSelected. initQueryRangeData fills the shared option list
 * once. showObjectType then inflates a fresh content view on every call, wires the item clicks,
 * the reset and complete buttons and the background tap, and shows the reused PopupWindow below
 * the anchor view. Selection state is stored on the QueryRangeData objects themselves, so it
 * persists between openings. The given text and icon views are marked selected while the popup is
 * open and unselected when it is closed through the complete button or viewBg.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.torrerio.earlywarningmodule.adapter.QueryRangeSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.response.QueryRangeData
import com.torrerio.inquiremodule.R
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.tamsiree.rxui.view.dialog.RxDialogLoading

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

class FinishedTypeSelectedService(private val mContext: Context, private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext){

    /**
     * This list is kept across calls so the options and their selection survive reopening the
     * popup; it is filled only while empty.
     */
    private val queryRangeDataList = arrayListOf<QueryRangeData>()
    /**
     * One PopupWindow serves every opening, and each show replaces its content view.
     */
    private var popupWindow = PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)


    /**
     * 初始化处理类型筛选数据并显示弹窗
     */
    fun initQueryRangeData(view: View, tvText: TextView?, ivIcon: ImageView?, getQueryRangeSelected: GetQueryRangeSelected) {
        if (CollectionUtils.isEmpty(queryRangeDataList)) {
            val objectTypeData1 = QueryRangeData::class.java.newInstance()
            objectTypeData1.range="自动关闭"
            objectTypeData1.unit="自动关闭"
            objectTypeData1.isSelected=false
            queryRangeDataList.add(objectTypeData1)

            val objectTypeData11 = QueryRangeData::class.java.newInstance()
            objectTypeData11.range="超时关闭"
            objectTypeData11.unit="超时关闭"
            objectTypeData11.isSelected=false
            queryRangeDataList.add(objectTypeData11)

            val objectTypeData2 = QueryRangeData::class.java.newInstance()
            objectTypeData2.range="处理完毕"
            objectTypeData2.unit="处理完毕"
            // The third option starts preselected only when UserDivisionsUtils reports a
            // provincial user; the other two always start unselected.
            objectTypeData2.isSelected=UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)
            queryRangeDataList.add(objectTypeData2)
        }
        showObjectType(queryRangeDataList, view, tvText, ivIcon,getQueryRangeSelected)

    }

    private fun showObjectType(objectTypeDataList: MutableList<QueryRangeData>, view: View, tvText: TextView?, ivIcon: ImageView?, getQueryRangeSelected: GetQueryRangeSelected) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.view_warming_level, null)
        val myGridView:MyGridView = contentView.findViewById(R.id.gv_process_type)
        myGridView.numColumns=3
        val viewBg: View = contentView.findViewById(R.id.view_bg)
        val tvReset: TextView = contentView.findViewById(R.id.tv_reset)
        val tvComplete: TextView = contentView.findViewById(R.id.tv_complete)
        val queryRangeSelectedAdapter = QueryRangeSelectedAdapter(mContext, objectTypeDataList)
        myGridView.adapter=queryRangeSelectedAdapter
        setOnItemClick(objectTypeDataList,myGridView,queryRangeSelectedAdapter, viewBg,tvText,ivIcon,getQueryRangeSelected)

        tvReset.setOnClickListener{
            // Reset only clears the selections and refreshes the grid; it neither closes the popup
            // nor notifies the callback.
            for (objectTypeData in objectTypeDataList) objectTypeData.isSelected =false
            queryRangeSelectedAdapter.notifyDataSetChanged()
        }
        tvComplete.setOnClickListener{
            // Only the first selected item is used; item clicks keep at most one item selected.
            val filter = objectTypeDataList.filter {
                it.isSelected
            }
            if (CollectionUtils.isNotEmpty(filter)){
                tvText?.text=filter[0].range
                tvText?.isSelected = false
                ivIcon?.isSelected = false
                // The callback receives unit while the label shows range; for these options both
                // hold the same text.
                getQueryRangeSelected.getQueryRangeSelected(filter[0].unit)
                popupWindow.dismiss()
            }else{
                tvText?.text="处理类型"
                tvText?.isSelected = false
                ivIcon?.isSelected = false
                // With nothing selected, the label goes back to "处理类型" and an empty string tells
                // the caller that no type filter is chosen.
                getQueryRangeSelected.getQueryRangeSelected("")
                popupWindow.dismiss()
            }

        }

        popupWindow.contentView = contentView
        popupWindow.isFocusable = false
        // Outside touches are allowed and a background drawable is set below; PopupWindow needs
        // both for a tap outside to dismiss it even though it is not focusable.
        popupWindow.isOutsideTouchable = true
        popupWindow.isClippingEnabled = false
        //设置背景色
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.setOnDismissListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
        }

        tvText?.isSelected = true
        ivIcon?.isSelected = true
        popupWindow.showAsDropDown(view)

    }

    private fun setOnItemClick(objectTypeDataList: MutableList<QueryRangeData>, myGridView: MyGridView, adapter: QueryRangeSelectedAdapter, viewBg: View, tvText: TextView?, ivIcon: ImageView?, getQueryRangeSelected: GetQueryRangeSelected) {

        // A tap makes the tapped item the single selection. If a different item is selected, that
        // item is cleared at its index first. Tapping the already-selected item keeps it selected
        // instead of toggling it off. For example, with "超时关闭" at index 1 selected, tapping
        // position 0 clears index 1 and selects index 0.
        myGridView.setOnItemClickListener { parent, view, position, id ->
            val filter = objectTypeDataList.filter {
                it.isSelected
            }
            if (CollectionUtils.isNotEmpty(filter)){
                val queryRangeData = filter[0]
                if (ObjectUtils.isNotEmpty(queryRangeData)){
                    // Items are compared by their range text, not by identity.
                    if (objectTypeDataList[position].range!=queryRangeData.range){
                        val positionNotNull = CollectionUtils.getPositionNotNull(objectTypeDataList, queryRangeData)
                        objectTypeDataList[positionNotNull].isSelected=false
                        objectTypeDataList[position].isSelected=true
                    }else{
                        objectTypeDataList[position].isSelected=true
                    }
                }else{
                    objectTypeDataList[position].isSelected=true
                }
            }else{
                objectTypeDataList[position].isSelected=true
            }
            adapter.notifyDataSetChanged()
        }
        //设置阴影拦截
        viewBg.setOnClickListener{
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        }
    }

}
