/*
 * Shows a drop-down popup for choosing one processing-status filter out of two fixed options, and
 * reports the chosen option's unit code to a GetQueryRangeSelected callback. initQueryRangeData
 * seeds the option list once. showObjectType then inflates a fresh grid into the shared
 * PopupWindow and wires the reset, complete and background handlers, while setOnItemClick keeps at
 * most one option selected. The option list and the window are fields, so the selection made in
 * one opening is still there the next time the popup is shown.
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
import com.torrerio.earlywarningmodule.adapter.QueryRangeSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.response.QueryRangeData
import com.torrerio.inquiremodule.R
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

class SatuslSelectedService(private val  mContext:Context,private val  rxDialogLoading: RxDialogLoading=RxDialogLoading(mContext)) : AppService(mContext) {

    private var popupWindow= PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)

    private val queryRangeDataList:MutableList<QueryRangeData> = mutableListOf()
    /**
     * Builds the options only when the list is empty. Repeated calls therefore reuse the same
     * objects and their isSelected flags instead of adding duplicates.
     */
    fun initQueryRangeData(view: View,tvText:TextView?, ivIcon:ImageView?,getQueryRangeSelected: GetQueryRangeSelected) {
         if (CollectionUtils.isEmpty(queryRangeDataList)){
             // Creating the object by reflection needs a public no-argument constructor on
             // QueryRangeData. The unit set here is the code later passed to the callback: "1" for
             // the first option and "2" for the second.
             val onData=QueryRangeData::class.java.newInstance()
             onData.range="已处理"
             onData.unit="1"
             onData.isSelected=false
             queryRangeDataList.add(onData)

             val twoData=QueryRangeData::class.java.newInstance()
             twoData.range="未处理"
             twoData.unit="2"
             twoData.isSelected=false
             queryRangeDataList.add(twoData)
         }

        showObjectType(queryRangeDataList, view, tvText, ivIcon,getQueryRangeSelected)
    }

//    region  显示弹出框

    private fun showObjectType(objectTypeDataList: MutableList<QueryRangeData>,view: View,tvText:TextView?,ivIcon:ImageView?,getQueryRangeSelected: GetQueryRangeSelected) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.view_warming_level, null)
        val myGridView=contentView.findViewById<MyGridView>(R.id.gv_process_type)
        myGridView.numColumns=2
        val viewBg=contentView.findViewById<View>(R.id.view_bg)
        val tvReset=contentView.findViewById<TextView>(R.id.tv_reset)
        val tvComplete=contentView.findViewById<TextView>(R.id.tv_complete)

        // The adapter renders the same list instances that the click handlers mutate, so
        // notifyDataSetChanged is enough to redraw any change in selection.
        val adapter=QueryRangeSelectedAdapter(mContext,objectTypeDataList)
        myGridView.adapter=adapter

        setOnItemClick(objectTypeDataList, myGridView, adapter, viewBg, tvText, ivIcon,getQueryRangeSelected)

        // Reset only clears the flags and redraws. It leaves the popup open and does not call the
        // callback, so nothing is reported until complete is tapped.
        tvReset.setOnClickListener {

            for (element in objectTypeDataList) {
                element.isSelected=false
            }
            adapter.notifyDataSetChanged()
        }

        tvComplete.setOnClickListener {
            var filter=objectTypeDataList.filter { it.isSelected }
            if (CollectionUtils.isNotEmpty(filter)){

                tvText?.setText(filter[0].range)
                tvText?.setSelected(false)
                ivIcon?.setSelected(false)

                // Item clicks keep at most one option selected, so filter[0] is the single choice.
                // For example, with the second option selected, the label shows its range and the
                // callback receives "2".
                getQueryRangeSelected.getQueryRangeSelected(filter[0].unit)

                popupWindow.dismiss()

            }else{
                // With nothing selected, the label falls back to its default text and the callback
                // receives an empty string instead of a unit code.
                tvText?.setText("处理状态")
                tvText?.setSelected(false)
                ivIcon?.setSelected(false)

                getQueryRangeSelected.getQueryRangeSelected("")

                popupWindow.dismiss()
            }
        }

        // Each show replaces the content view of the one shared PopupWindow with the newly
        // inflated grid.
        popupWindow.contentView=contentView
        //设置popupwindow不获取焦点
        popupWindow.setFocusable(false)
        //设置popupwindow能响应外部点击事件
        popupWindow.setOutsideTouchable(true)
        //允许popupwindow超出屏幕边界
        popupWindow.isClippingEnabled=false
        //设置背景
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // Marks the trigger views as active while the popup is open. The complete handler and the
        // background handler reset them.
        tvText?.setSelected(true)
        ivIcon?.setSelected(true)

        //显示PopupWindow
        popupWindow.showAsDropDown(view)

    }
//    End region


    private fun setOnItemClick(objectTypeDataList: MutableList<QueryRangeData>, myGridView: MyGridView, adapter: QueryRangeSelectedAdapter, viewBg: View, tvText:TextView?, ivIcon:ImageView?,getQueryRangeSelected: GetQueryRangeSelected) {
        //设置Item点击事件
        myGridView.setOnItemClickListener { parent, view, position, id ->
            var filter=objectTypeDataList.filter { it.isSelected }
            if(CollectionUtils.isNotEmpty(filter)){
                if(ObjectUtils.isNotEmpty(filter[0])){
                    // Options are matched by range text, not by identity. If the clicked option
                    // differs from the selected one, the selected one is located and cleared
                    // before the clicked one is set.
                    if(objectTypeDataList[position].range!=filter[0].range){
                        // Example: with options [first, second] and first selected, clicking
                        // position 1 finds the selected option at index 0, clears it and selects
                        // index 1.
                        var positionNotNull=CollectionUtils.getPositionNotNull(objectTypeDataList, filter[0])
                        objectTypeDataList[positionNotNull].isSelected=false
                        objectTypeDataList[position].isSelected=true
                    }else{
                        // Clicking the option that is already selected keeps it selected. There is
                        // no toggle-off; only reset clears it.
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

        // Tapping the background view closes the popup without reporting any choice to the
        // callback.
        viewBg.setOnClickListener {
            tvText?.setSelected(false)
            ivIcon?.setSelected(false)
            popupWindow.dismiss() }

    }




}
