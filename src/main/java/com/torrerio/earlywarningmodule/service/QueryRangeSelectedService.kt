/*
 * Lets the user pick one search radius from a dropdown grid, then reports the chosen value through
 * a GetQueryRangeSelected callback. initQueryRangeData fills a fixed list of four ranges once and
 * hands it to showObjectType. showObjectType inflates the grid into the single shared PopupWindow,
 * and setOnItemClick keeps at most one item selected. The selection is reported only when the
 * complete button is tapped. getServerQueryRange posts a list request while a loading dialog is
 * shown.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.adapter.QueryRangeSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.response.QueryRangeData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

/**
 * The loading dialog defaults to one built on the same context, so callers can pass their own to
 * share it.
 */
class QueryRangeSelectedService(private val mContext: Context, private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {
    /**
     * One popup instance is reused for every opening; each call to showObjectType swaps in a
     * freshly inflated content view.
     */
    private var popupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * Lives as long as the service, so selection flags persist between openings of the popup.
     */
    private val queryRangeDataList: MutableList<QueryRangeData> = mutableListOf()

    /***
     * 请求服务端数据
     * */
    fun getServerQueryRange(view: View, tvText: TextView?, ivIcon: ImageView?, getQueryRangeSelected: GetQueryRangeSelected) {
        // The dialog is dismissed in both callbacks, guarded by isShowing so a dialog that is
        // already closed is left alone.
        rxDialogLoading.show()
        // The request carries the access token stored in shared preferences and asks for a
        // timestamp.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/specialtopic/getlist")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        if (rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                    }

                    override fun onSuccess(result: String?) {
                        if (rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                        LogPrintUtils.jsonTag("请求成功", result)
                    }
                })
    }

    /***
     * 默认查询范围，由客户端写死
     * */
    fun initQueryRangeData(view: View, tvText: TextView?, ivIcon: ImageView?, getQueryRangeSelected: GetQueryRangeSelected) {
        // Built only when empty, so repeated calls reuse the same objects and keep the last
        // selection.
        if (CollectionUtils.isEmpty(queryRangeDataList)) {
            // Reflection needs QueryRangeData to have a public no-argument constructor.
            val objectTypeData1 = QueryRangeData::class.java.newInstance()
            // range is the label shown to the user and unit is the value reported, so picking
            // "3km" reports "3".
            objectTypeData1.range = "1km"
            objectTypeData1.unit = "1"
            objectTypeData1.isSelected = false
            queryRangeDataList.add(objectTypeData1)

            val objectTypeData2 = QueryRangeData::class.java.newInstance()
            objectTypeData2.range = "3km"
            objectTypeData2.unit = "3"
            objectTypeData2.isSelected = false
            queryRangeDataList.add(objectTypeData2)

            val objectTypeData3 = QueryRangeData::class.java.newInstance()
            objectTypeData3.range = "5km"
            objectTypeData3.unit = "5"
            objectTypeData3.isSelected = false
            queryRangeDataList.add(objectTypeData3)

            val objectTypeData4 = QueryRangeData::class.java.newInstance()
            objectTypeData4.range = "10km"
            objectTypeData4.unit = "10"
            objectTypeData4.isSelected = false
            queryRangeDataList.add(objectTypeData4)
        }
        showObjectType(queryRangeDataList, view, tvText, ivIcon, getQueryRangeSelected)
    }

    private fun showObjectType(objectTypeDataList: List<QueryRangeData>, view: View, tv_text: TextView?, iv_icon: ImageView?, getQueryRangeSelected: GetQueryRangeSelected) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.view_disaster_filter_object_type, null)// 取得popupwindow的view

        val gv_object_type = contentView.findViewById<MyGridView>(R.id.gv_object_type)// 找到PopupWindow中所有的子view并初始化
        val view_bg = contentView.findViewById<View>(R.id.view_bg)
        val tv_reset = contentView.findViewById<TextView>(R.id.tv_reset)
        val tv_complete = contentView.findViewById<TextView>(R.id.tv_complete)

        //设置适配器
        val objectTypeAdapter = QueryRangeSelectedAdapter(mContext, objectTypeDataList)
        gv_object_type.adapter = objectTypeAdapter
        //设置点击事件
        setOnItemClick(objectTypeDataList, gv_object_type, objectTypeAdapter, view_bg, tv_text, iv_icon)
        // Only the first selected item is used; the item-click logic keeps at most one selected.
        tv_complete.setOnClickListener {
            val filter = objectTypeDataList.filter { it.isSelected }
            if (CollectionUtils.isNotEmpty(filter)) {
                tv_text?.text = filter[0].range
                tv_text?.isSelected = false
                iv_icon?.isSelected = false
                getQueryRangeSelected.getQueryRangeSelected(filter[0].unit)
                popupWindow.dismiss()
            } else {
                tv_text?.text = "查询范围"
                tv_text?.isSelected = false
                iv_icon?.isSelected = false
                getQueryRangeSelected.getQueryRangeSelected("")
                popupWindow.dismiss()
            }
        }
        // Clears the flags in place and redraws, but leaves the popup open and reports nothing
        // until complete is tapped.
        tv_reset.setOnClickListener {
            for (data in objectTypeDataList) {
                data.isSelected = false
            }
            objectTypeAdapter.notifyDataSetChanged()
        }

        // popupwindow的view和背景
        popupWindow.contentView = contentView
        // Outside touches are handled rather than focus, and the background drawable set below is
        // what lets the popup react to touches outside it.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isClippingEnabled = false
        val dw = BitmapDrawable()
        popupWindow.setBackgroundDrawable(dw)
        popupWindow.setOnDismissListener {
            tv_text?.isSelected = false
            iv_icon?.isSelected = false
        }
        // Highlights the anchor text and icon while the popup is open; any dismissal of the popup
        // clears them again.
        tv_text?.isSelected = true
        iv_icon?.isSelected = true
        popupWindow.showAsDropDown(view) // 显示控件
    }

    private fun setOnItemClick(objectTypeDataList: List<QueryRangeData>, gv: MyGridView, objectTypeAdapter: QueryRangeSelectedAdapter, view_bg: View, tv_text: TextView?, iv_icon: ImageView?) {
        // Enforces single selection. For example, with 1km selected, tapping 5km at position 2
        // finds 1km as the selected item, clears index 0 and marks index 2.
        gv.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val filter = objectTypeDataList.filter { it.isSelected }
            if (CollectionUtils.isNotEmpty(filter)) {
                val objectTypeData = filter[0]
                if (ObjectUtils.isNotEmpty(objectTypeData)) {
                    // Items are matched by their range label, so tapping the already selected item
                    // just keeps it selected and does not toggle it off.
                    if (objectTypeDataList[position].range != objectTypeData.range) {
                        // Finds the index of the current selection so it can be cleared before the
                        // new one is set.
                        val positionNotNull = CollectionUtils.getPositionNotNull(objectTypeDataList, objectTypeData)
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
            objectTypeAdapter.notifyDataSetChanged()
        }
        // Tapping the background area closes the popup without reporting anything and restores the
        // anchor's normal look.
        view_bg.setOnClickListener {
            tv_text?.isSelected = false
            iv_icon?.isSelected = false
            popupWindow.dismiss()
        }
    }
}
