/*
 * Shows a drop-down year picker under a caller-supplied label and reports the chosen range to a
 * GetYearFilterResultData callback. initView must run first, because the popup anchors to that
 * label and updates it and its arrow icon. initQueryTimeData then builds six options once and
 * opens the popup. The option list is a field shared by the grid adapter, the item-click handler
 * and the reset and complete buttons, so selection flags persist between openings. At most one
 * option is selected at a time, and completing sends its unit code, or an empty string when none
 * is selected.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView.OnItemClickListener
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.adapter.QueryRangeSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetYearFilterResultData
import com.torrerio.earlywarningmodule.entity.response.QueryRangeData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class YearFilterService(private val mContext: Context, private val getFilterResultData: GetYearFilterResultData) : AppService(mContext) {

    private var tvSelectTime: TextView? = null
    private var ivSelectTime: ImageView? = null

    private var selectTime: String? = null
    /**
     * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; this one window is reused for
     * every opening, with its content view replaced each time.
     */
    private var popupWindow = PopupWindow(-1, -2)

    /**
     * Filled only on the first initQueryTimeData call; its isSelected flags keep the user's choice
     * across later openings.
     */
    private val queryRangeDataList: MutableList<QueryRangeData> =
            ArrayList()
    fun initView(tv_select_time: TextView,iv_select_time:ImageView) {
        tvSelectTime = tv_select_time
        ivSelectTime = iv_select_time
    }

    /**
     * Entries are built only while the list is empty, so initYear matters only on the first call
     * and later calls reopen with the last selection. Each range is the text shown and each unit
     * is the code sent on completion: for current year Y, units 1 to 5 map to Y down to Y-4, and
     * unit 6 maps to "全部".
     */
    fun initQueryTimeData(initYear: String?) {
        if (CollectionUtils.isEmpty<QueryRangeData>(queryRangeDataList)) {
            val objectTypeData1= QueryRangeData::class.java.newInstance()
            objectTypeData1.range=DateUtils.getYear().toString()+""
            objectTypeData1.unit="1"
            objectTypeData1.isSelected=false
            this.queryRangeDataList.add(objectTypeData1)
            val objectTypeData2= QueryRangeData::class.java.newInstance()
            objectTypeData2.range=""+(DateUtils.getYear()-1)
            objectTypeData2.unit="2"
            objectTypeData2.isSelected=false
            this.queryRangeDataList.add(objectTypeData2)
            val objectTypeData3= QueryRangeData::class.java.newInstance()
            objectTypeData3.range=""+(DateUtils.getYear()-2)
            objectTypeData3.unit="3"
            objectTypeData3.isSelected=false
            this.queryRangeDataList.add(objectTypeData3)
            val objectTypeData4= QueryRangeData::class.java.newInstance()
            objectTypeData4.range=""+(DateUtils.getYear()-3)
            objectTypeData4.unit="4"
            objectTypeData4.isSelected=false
            this.queryRangeDataList.add(objectTypeData4)
            val objectTypeData5= QueryRangeData::class.java.newInstance()
            objectTypeData5.range=""+(DateUtils.getYear()-4)
            objectTypeData5.unit="5"
            objectTypeData5.isSelected=false
            this.queryRangeDataList.add(objectTypeData5)
            val objectTypeData6= QueryRangeData::class.java.newInstance()
            objectTypeData6.range="全部"
            objectTypeData6.unit="6"
            objectTypeData6.isSelected=false
            this.queryRangeDataList.add(objectTypeData6)
            // For example, an initYear equal to Y-2 as text selects the unit-3 entry. An initYear
            // outside those five years, or a null or empty one, selects "全部" instead.
            if (CollectionUtils.isNotEmpty(queryRangeDataList) && StringUtils.isNotEmpty(initYear)) {
                // 选中与初始年份相同的项，找不到时选中“全部”
                val selectItem = queryRangeDataList.firstOrNull { it.range == initYear }
                if (ObjectUtils.isNotEmpty(selectItem)) {
                    selectItem!!.isSelected = true
                }else{
                    val selectItem = queryRangeDataList.firstOrNull { it.range == "全部" }
                    if (ObjectUtils.isNotEmpty(selectItem)) {
                        selectItem!!.isSelected = true
                    }
                }
            }else{
                val selectItem = queryRangeDataList.firstOrNull { it.range == "全部" }
                if (ObjectUtils.isNotEmpty(selectItem)) {
                    selectItem!!.isSelected = true
                }
            }
        }

        showObjectType(queryRangeDataList)
    }
    /**
     * Inflates a fresh content view on every call and binds the shared list to a four-column grid,
     * so each opening shows the current flags.
     */
    private fun showObjectType(objectTypeDataList: List<QueryRangeData>) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.view_year_selectl, null)
        val myGridView = contentView.findViewById<MyGridView>(R.id.gv_process_type)
        myGridView.numColumns = 4
        val viewBg = contentView.findViewById<View>(R.id.view_bg)
        val tvReset = contentView.findViewById<TextView>(R.id.tv_reset)
        val tvComplete = contentView.findViewById<TextView>(R.id.tv_complete)


        val queryRangeSelectedAdapter = QueryRangeSelectedAdapter(mContext, objectTypeDataList)
        myGridView.adapter = queryRangeSelectedAdapter
        setOnItemClick(objectTypeDataList,myGridView,queryRangeSelectedAdapter,viewBg)

        // Reset clears every flag but leaves the popup open; the label and callback stay unchanged
        // until Complete is pressed.
        tvReset.setOnClickListener {
            objectTypeDataList?.forEach { it.isSelected=false }
            queryRangeSelectedAdapter.notifyDataSetChanged()
        }

        // Takes the first selected entry, which is the user's only choice because item clicks keep
        // at most one flag set. With none selected, the label reverts to "时间段" and the callback
        // receives an empty string.
        tvComplete.setOnClickListener {
            val filter = objectTypeDataList.filter { it.isSelected }
            if(filter.isNotEmpty()){
                tvSelectTime?.text=filter[0].range
                tvSelectTime?.isSelected=false
                ivSelectTime?.isSelected=false
                getFilterResultData.getFilterResultData(filter.get(0).unit)
                popupWindow.dismiss()
            }else{
                tvSelectTime?.text="时间段"
                tvSelectTime?.isSelected=false
                ivSelectTime?.isSelected=false
                getFilterResultData.getFilterResultData("")
                popupWindow.dismiss()
            }
        }

        popupWindow.run {
            this.contentView = contentView
            // The window is not focusable, accepts outside touches and has a background drawable,
            // so a tap outside can close it without the popup taking focus.
            isFocusable = false
            isOutsideTouchable = true
            isClippingEnabled = false
            setBackgroundDrawable(BitmapDrawable())
            setOnDismissListener {
                tvSelectTime?.isSelected=false
                ivSelectTime?.isSelected=false
            }
            // The selected state on the label and arrow marks the picker as open; any dismissal
            // clears it.
            tvSelectTime?.isSelected=true
            ivSelectTime?.isSelected=true
            showAsDropDown(tvSelectTime)
        }
    }

    private fun setOnItemClick(
        objectTypeDataList: List<QueryRangeData>,
        myGridView: MyGridView,
        adapter: QueryRangeSelectedAdapter,
        viewBg: View
    ) {

        // 单选：点击某项时取消之前选中的项
        myGridView.onItemClickListener = OnItemClickListener { parent, view, position, id ->
            // 判断是否选择过了
            val filter = objectTypeDataList.filter { it -> it.isSelected }
            // 取消上次选择
            if (CollectionUtils.isNotEmpty(filter)) {
                val first = filter[0]
                if (ObjectUtils.isNotEmpty(first)) {
                    if (objectTypeDataList[position].range == first.range) {
                        objectTypeDataList[position].isSelected = true
                    } else {
                        val positionNotNull: Int = CollectionUtils.getPositionNotNull(objectTypeDataList, first)
                        objectTypeDataList[positionNotNull].isSelected = false
                        objectTypeDataList[position].isSelected = true
                    }
                } else {
                    objectTypeDataList[position].isSelected = true
                }
            } else {
                // 设置本次选择
                objectTypeDataList[position].isSelected = true
            }
            // The adapter draws from the shared list's flags, so it must be told to redraw after
            // they change.
            adapter.notifyDataSetChanged()
        }
        // Tapping view_bg closes without calling the callback. Flags changed by item clicks stay
        // in the list and show on the next opening.
        viewBg.setOnClickListener {
            tvSelectTime?.isSelected=false
            ivSelectTime?.isSelected=false
            popupWindow.dismiss()
        }
    }
}
