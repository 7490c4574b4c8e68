/*
 * Shows a drop-down grid of warning levels under an anchor view and reports the chosen level ids
 * as one comma-separated string. initObjectTypeData loads the levels from the warningLevel.json
 * asset and caches them. showObjectType then inflates a fresh content view, wires it through
 * setOnItemClick and shows the single reused PopupWindow. Selection state lives in each
 * WarningLevelData's isSelected flag, so choices persist between openings until reset. The
 * selected state on tvText and ivIcon marks the drop-down as open and is cleared when it closes
 * through the background or the complete button.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.adapter.WarningLevelSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetObjectTypeSelected
import com.torrerio.earlywarningmodule.entity.response.WarningLevelData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView

import dev.utils.LogPrintUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

class WarningLevelSelectedService(private val mContext: Context) : AppService(mContext) {

    /**
     * One window for the service's whole life; each show swaps in new content and listeners.
     */
    private var popupWindow: PopupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Filled from assets only while empty, so the asset is read again on each call until it yields
     * at least one item.
     */
    private val objectTypeDataList: MutableList<WarningLevelData> = ArrayList()

    /**
     * If the asset is empty or parses to no items, an error toast is shown instead of the window.
     */
    fun initObjectTypeData(view: View, tvText: TextView?, ivIcon: ImageView?, getObjectTypeSelected: GetObjectTypeSelected) {
        if (CollectionUtils.isEmpty(objectTypeDataList)) {
            val readStringFromAssets = ResourceUtils.readStringFromAssets("warningLevel.json")
            LogPrintUtils.jsonTag("获取的资源文件", readStringFromAssets)
            if (StringUtils.isNotEmpty(readStringFromAssets)) {
                val data = GsonUtils.stringToList(readStringFromAssets, WarningLevelData::class.java)
                if (CollectionUtils.isNotEmpty(data)) this.objectTypeDataList.addAll(data)
            }
        }
        if (CollectionUtils.isNotEmpty(objectTypeDataList)) {
            showObjectType(objectTypeDataList, view, tvText, ivIcon, getObjectTypeSelected)
        } else {
            ToastTintUtils.error("暂无数据")
        }
    }

    private fun showObjectType(
        objectTypeDataList: List<WarningLevelData>,
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getObjectTypeSelected: GetObjectTypeSelected,
    ) {
        val popContentView = LayoutInflater.from(mContext).inflate(R.layout.view_disaster_filter_object_type, null)
        val myGridView = popContentView.findViewById<MyGridView>(R.id.gv_object_type)
        myGridView.numColumns = 4
        val viewBg = popContentView.findViewById<View>(R.id.view_bg)
        val tvReset = popContentView.findViewById<TextView>(R.id.tv_reset)
        val tvComplete = popContentView.findViewById<TextView>(R.id.tv_complete)

        val objectTypeSelectedAdapter = WarningLevelSelectedAdapter(mContext, objectTypeDataList)
        myGridView.adapter = objectTypeSelectedAdapter
        setOnItemClick(objectTypeDataList, myGridView, objectTypeSelectedAdapter, viewBg, tvText, ivIcon, tvReset, tvComplete, getObjectTypeSelected)

        popupWindow.contentView = popContentView
        // Not focusable but touchable outside, with a background drawable set, so a tap outside
        // the content can dismiss the window.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.setOnDismissListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
        }
        tvText?.isSelected = true
        ivIcon?.isSelected = true
        popupWindow.showAsDropDown(view)
    }

    private fun setOnItemClick(
        objectTypeDataList: List<WarningLevelData>,
        myGridView: MyGridView,
        adapter: WarningLevelSelectedAdapter,
        viewBg: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        tvReset: TextView,
        tvComplete: TextView,
        getObjectTypeSelected: GetObjectTypeSelected,
    ) {
        // Tapping a cell flips that item's flag in the shared list and redraws the grid; nothing
        // is reported until complete is pressed.
        myGridView.setOnItemClickListener { parent, view, position, id ->
            objectTypeDataList[position].isSelected = !objectTypeDataList[position].isSelected
            adapter.notifyDataSetChanged()
        }
        // Tapping the background view closes without calling the callback, leaving the selection
        // flags and tvText text as they were.
        viewBg.setOnClickListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        }
        // Reset clears every flag but keeps the window open and reports nothing.
        tvReset.setOnClickListener {
            for (element in objectTypeDataList) element.isSelected = false
            adapter.notifyDataSetChanged()
        }
        // Joins the selected items in list order, ids into sb and names into sbName, with commas
        // only between entries, so levels with ids 1 and 3 selected give "1,3". With none
        // selected, tvText returns to its default label and the callback gets null.
        tvComplete.setOnClickListener {
            var sb = StringBuilder()
            var sbName = StringBuilder()
            val filterObjectList = objectTypeDataList.filter {
                it.isSelected
            }
            if (CollectionUtils.isNotEmpty(filterObjectList)) {
                val size = filterObjectList.size
                for (i in 0 until size) {
                    val id = filterObjectList[i].warningLevelId
                    val name = filterObjectList[i].warningLevelName
                    if (i != (size - 1)) {
                        sb.append(id)
                        sb.append(",")
                        sbName.append(name)
                        sbName.append(",")
                    } else {
                        sb.append(id)
                        sbName.append(name)
                    }
                }
                tvText?.text = sbName.toString()
                getObjectTypeSelected.getObjectTypeSelected(sb.toString())
            } else {
                tvText?.text = "预警等级"
                getObjectTypeSelected.getObjectTypeSelected(null)
            }
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        }
    }

}
