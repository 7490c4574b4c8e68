/*
 * Opens a drop-down grid of equipment types read from the equipmentType.json asset, lets the user
 * toggle several, and reports the chosen ids back through GetObjectTypeSelected.
 * initObjectTypeData loads the list once. showObjectType then builds the popup content, and
 * setOnItemClick wires the grid, reset, confirm and backdrop handlers before the window is shown.
 * The single PopupWindow and the type list live on the instance, so the isSelected flags survive
 * between openings and a reopened popup shows the last choices.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.adapter.EquipmentTypeSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetObjectTypeSelected
import com.torrerio.earlywarningmodule.entity.response.EquipmentTypeData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView

import dev.utils.LogPrintUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

/**
 * 动态服务--设备对象类型筛选服务层
 */
class EquipmentTypeSelectedService(private val mContext: Context) : AppService(mContext) {
    // PopupWindow
    private var popupWindow: PopupWindow = PopupWindow(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    /**
     * Filled on the first successful load and reused afterwards. It stays empty if the asset is
     * missing, blank or parses to nothing, so each later call tries the read again.
     */
    private val objectTypeDataList: MutableList<EquipmentTypeData> = mutableListOf()

    /**
     *  初始化资源对象类型数据
     */
    fun initObjectTypeData(
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getObjectTypeSelected: GetObjectTypeSelected
    ) {
        if (CollectionUtils.isEmpty(objectTypeDataList)) {
            // 获取资源文件中的数据
            val equipmentTypeData = ResourceUtils.readStringFromAssets("equipmentType.json")
            LogPrintUtils.jsonTag("获取的资源文件", equipmentTypeData)
            // 是否为空
            if (StringUtils.isNotEmpty(equipmentTypeData)) {
                val data = GsonUtils.stringToList(equipmentTypeData, EquipmentTypeData::class.java)
                if (CollectionUtils.isNotEmpty(data)) {
                    objectTypeDataList.addAll(data)
                }
            }
        }
        // 是否为空
        if (CollectionUtils.isNotEmpty(objectTypeDataList)) {
            // When nothing could be loaded, an error toast is shown instead of an empty popup.
            showObjectType(objectTypeDataList, view, tvText, ivIcon, getObjectTypeSelected)
        } else {
            ToastTintUtils.error("暂无数据")
        }
    }

    /**
     * 弹出PopupWindow
     */
    private fun showObjectType(
        objectTypeDataList: MutableList<EquipmentTypeData>,
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getObjectTypeSelected: GetObjectTypeSelected
    ) {
        // Inflated without a parent. A new content view and adapter are built on every opening and
        // replace the previous ones in the reused popupWindow.
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.view_disaster_filter_object_type, null)
        // 根据id获取控件
        val myGridView: MyGridView = contentView.findViewById(R.id.gv_object_type)

        // 列
        val numColumns = 4
        // MyGridView需要配置列数，如果设置宽度自适应的话那么MyGridView的的水平间距也会铺满，水平间距就间隔不均匀了
        myGridView.numColumns = numColumns
        // 背景视图
        val viewBg = contentView.findViewById<View>(R.id.view_bg)
        // 重置按钮
        val tvReset = contentView.findViewById<TextView>(R.id.tv_reset)
        // 确定按钮
        val tvComplete = contentView.findViewById<TextView>(R.id.tv_complete)
        // 初始化适配器
        val objectTypeSelectedAdapter =
            EquipmentTypeSelectedAdapter(mContext, objectTypeDataList)
        // The adapter gets the same list instance that the handlers change, so
        // notifyDataSetChanged after a toggle or reset redraws the new flags.
        myGridView.adapter = objectTypeSelectedAdapter
        // 初始化
        setOnItemClick(
            objectTypeDataList,
            myGridView,
            objectTypeSelectedAdapter,
            viewBg,
            tvText,
            ivIcon,
            tvReset,
            tvComplete,
            getObjectTypeSelected
        )
        popupWindow.apply {
            // 一定要设置ContentView
            this.contentView = contentView
            // 不获取焦点
            isFocusable = false
            // 设置外部可点击
            isOutsideTouchable = true
            isClippingEnabled = false
            // A background drawable is set so that, with isOutsideTouchable on, taps outside the
            // window can dismiss it.
            setBackgroundDrawable(BitmapDrawable())
            setOnDismissListener {
                tvText?.let { it.isSelected = false }
                ivIcon?.let { it.isSelected = false }
            }
        }
        // 显示效果
        tvText?.let { it.isSelected = true }
        // The selected state marks the trigger text and icon as open; any dismissal of the popup
        // clears it again.
        ivIcon?.let { it.isSelected = true }
        popupWindow.showAsDropDown(view)
    }

    /**
     * 监听事件
     */
    private fun setOnItemClick(
        objectTypeDataList: MutableList<EquipmentTypeData>,
        myGridView: MyGridView,
        adapter: EquipmentTypeSelectedAdapter,
        viewBg: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        tvReset: TextView,
        tvComplete: TextView,
        getObjectTypeSelected: GetObjectTypeSelected
    ) {
        // Grid 点击事件
        myGridView.setOnItemClickListener { _, _, position, _ ->
            objectTypeDataList[position].isSelected = !objectTypeDataList[position].isSelected
            // Grid taps just flip a flag and redraw; nothing is reported until the confirm button
            // is pressed.
            adapter.notifyDataSetChanged()
        }
        // 阴影背景点击事件
        viewBg.setOnClickListener {
            tvText?.let { it.isSelected = false }
            ivIcon?.let { it.isSelected = false }
            popupWindow.dismiss()
        }
        // 重置点击事件
        tvReset.setOnClickListener {
            // Reset clears every flag but keeps the popup open and leaves tvText and the callback
            // untouched until confirm.
            for (objectTypeData in objectTypeDataList) {
                objectTypeData.isSelected = false
            }
            adapter.notifyDataSetChanged()
        }
        // 确定点击事件
        tvComplete.setOnClickListener {
            // 筛选出选中的，然后通过,间隔
            val regionId = StringBuilder()
            val regionName = StringBuilder()
            val itemList = objectTypeDataList.filter { it.isSelected }
            if (CollectionUtils.isNotEmpty(itemList)) {
                val size: Int = itemList.size
                for (i in 0 until size) {
                    val regionIds = itemList[i].equipmentTypeId
                    val regionNames = itemList[i].equipmentTypeName
                    // The last item gets no trailing comma. Selecting ids 2 and 5, named A and B,
                    // gives regionId "2,5" and regionName "A,B".
                    if (i == size - 1) {
                        regionId.append(regionIds)
                        regionName.append(regionNames)
                    } else {
                        regionId.append(regionIds)
                        regionId.append(",")
                        regionName.append(regionNames)
                        regionName.append(",")
                    }
                }
                tvText?.let { it.text = regionName.toString() }
                // The listener receives the ids, while tvText shows the names.
                getObjectTypeSelected.getObjectTypeSelected(regionId.toString())
            } else {
                tvText?.let { it.text = "设备类型" }
                // With nothing selected, the label falls back to the default text and the listener
                // gets null rather than an empty string.
                getObjectTypeSelected.getObjectTypeSelected(null)
            }
            tvText?.let { it.isSelected = false }
            ivIcon?.let { it.isSelected = false }
            popupWindow.dismiss()
        }
    }
}
