/*
 * Shows a drop-down PopupWindow below an anchor view with a four-column grid of query ranges, lets
 * the user pick at most one, and reports the choice through GetQueryRangeSelected.
 * initQueryRangeData fills the shared queryRangeDataList once with 10, 50, 100 and 1000 km entries
 * and hands it to showObjectType. showObjectType inflates the layout, binds
 * QueryRangeSelectedAdapter and wires the reset, finish and background-click handlers. Item clicks
 * toggle the isSelected flags in that list and store the choice in selectedPair, which the finish
 * button turns into the callback value. getServerQueryRange is a separate path that posts to the
 * server with the stored access token while a loading dialog is shown.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.adapter.QueryRangeSelectedAdapter
import com.torrerio.realtimeearlymodule.api.GetQueryRangeSelected
import com.torrerio.realtimeearlymodule.entity.response.QueryRangeData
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

class QueryRangeSelectedService(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {
    /**
     * A single PopupWindow is reused for every showing. Each call to showObjectType replaces its
     * content view before showing it again.
     */
    private var popupWindow: PopupWindow = PopupWindow(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT
    )
    /**
     * Range options kept across showings, so their selection flags carry over from one opening of
     * the popup to the next.
     */
    private val queryRangeDataList= mutableListOf<QueryRangeData>()
    /**
     * The current choice as (unit, range label), for example ("50", "50km"). Null means nothing is
     * picked.
     */
    var selectedPair: Pair<String, String>? = null
    fun getServerQueryRange(
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getQueryRangeSelected: GetQueryRangeSelected
    ) {
        // The loading dialog is dismissed in both onError and onSuccess, and each checks isShowing
        // first.
        rxDialogLoading.show()
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/specialtopic/getlist")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object :
                SimpleCallBack<String?>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                }

                // On success the response body is only printed as JSON through LogPrintUtils.
                override fun onSuccess(result: String?) {
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("请求成功", result)
                }
            })

    }


    fun initQueryRangeData(
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getQueryRangeSelected: GetQueryRangeSelected
    ) {
        // Options are built only when the list is empty, so later calls reuse the same objects
        // along with their isSelected state.
        if (CollectionUtils.isEmpty(queryRangeDataList)) {
            // Each option is created through its no-argument constructor by reflection. unit holds
            // the bare number and range holds the label shown.
            val objectTypeData1 = QueryRangeData::class.java.newInstance()
            objectTypeData1.range = "10km"
            objectTypeData1.unit = "10"
            objectTypeData1.isSelected = false
            queryRangeDataList.add(objectTypeData1)
            val objectTypeData2 = QueryRangeData::class.java.newInstance()
            objectTypeData2.range = "50km"
            objectTypeData2.unit = "50"
            objectTypeData2.isSelected = false
            queryRangeDataList.add(objectTypeData2)
            val objectTypeData3 = QueryRangeData::class.java.newInstance()
            objectTypeData3.range = "100km"
            objectTypeData3.unit = "100"
            objectTypeData3.isSelected = false
            queryRangeDataList.add(objectTypeData3)
            val objectTypeData4 = QueryRangeData::class.java.newInstance()
            objectTypeData4.range = "1000km"
            objectTypeData4.unit = "1000"
            objectTypeData4.isSelected = false
            queryRangeDataList.add(objectTypeData4)

        }
        showObjectType(queryRangeDataList, view, tvText, ivIcon, getQueryRangeSelected)

    }

    private fun showObjectType(
        objectTypeDataList: List<QueryRangeData>,
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getQueryRangeSelected: GetQueryRangeSelected
    ) {
        // The layout is inflated anew on each call with a null parent, so every handler below is
        // bound to fresh views.
        val contentView: View =
            LayoutInflater.from(mContext).inflate(R.layout.view_filter_object_type, null)
        //类型列表
        val myGridView: MyGridView = contentView.findViewById(R.id.gv_object_type)
        //设置列数
        myGridView.setNumColumns(4)
        //背景
        val viewBg: View = contentView.findViewById(R.id.view_bg)
        //重置
        val tvReset = contentView.findViewById<TextView>(R.id.tv_reset)
        //完成
        val tvFinish = contentView.findViewById<TextView>(R.id.tv_finish)

        // The adapter reads objectTypeDataList directly. Flipping isSelected on its items and then
        // calling notifyDataSetChanged redraws the selection.
        val queryRangeSelectedAdapter = QueryRangeSelectedAdapter(mContext, objectTypeDataList)
        myGridView.setAdapter(queryRangeSelectedAdapter)

        setOnItemClick(
            objectTypeDataList,
            myGridView,
            queryRangeSelectedAdapter,
            viewBg,
            tvText,
            ivIcon,
            getQueryRangeSelected
        )
        // Reset clears every flag, selectedPair and the anchor text. It leaves the popup open and
        // does not call the callback.
        tvReset.setOnClickListener {
            for (objectTypeData in objectTypeDataList) {
                if (objectTypeData.isSelected) {
                    objectTypeData.isSelected = false
                }
            }
            queryRangeSelectedAdapter.notifyDataSetChanged()
            selectedPair = null
            tvText?.text = "选择范围"
        }

        // Finish first clears the anchor's selected look. If there is a choice, it shows the range
        // label and reports the unit, for example "100". With no choice, it restores the
        // placeholder text and reports an empty string.
        tvFinish.setOnClickListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            selectedPair?.let {
                tvText?.text = it.second
                it.first?.let { it1 ->
                    getQueryRangeSelected.getQueryRangeSelected(it1)
                }
            } ?: let {
                tvText?.text = "选择范围"
                getQueryRangeSelected.getQueryRangeSelected("")
            }
            popupWindow.dismiss()
        }

        // The window is not focusable but accepts outside touches and has a background drawable.
        // Together these let a touch outside the popup dismiss it.
        popupWindow.setContentView(contentView)
        popupWindow.setFocusable(false)
        popupWindow.setOutsideTouchable(true)
        popupWindow.setClippingEnabled(false)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.setOnDismissListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
        }
        // The anchor text and icon are marked selected while the popup is open. Every dismiss,
        // an outside touch included, unmarks them.
        tvText?.let {
            tvText.isSelected = true
        }
        ivIcon?.let {
            ivIcon.isSelected = true
        }
        // 显示弹窗
        popupWindow.showAsDropDown(view)
    }

    private fun setOnItemClick(
        objectTypeDataList: List<QueryRangeData>,
        myGridView: MyGridView,
        adapter: QueryRangeSelectedAdapter,
        viewBg: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getQueryRangeSelected: GetQueryRangeSelected
    ) {
        //单选
        myGridView.setOnItemClickListener { _, _, position, _ ->
            val filter = objectTypeDataList.filter {
                it.isSelected
            }
            // Single choice. If another item is selected (matched by range), its flag is cleared,
            // and the tapped item is always selected. For example, with 10km selected, tapping
            // 100km clears 10km and yields ("100", "100km"). Tapping 10km again keeps it selected.
            val pair: Pair<String, String>? = if (CollectionUtils.isNotEmpty(filter)) {
                val objectTypeData = filter[0]
                if (ObjectUtils.isNotEmpty(objectTypeData)) {
                    if (objectTypeDataList[position].range != objectTypeData.range) {
                        // Finds where the previously selected object sits in the list so its flag
                        // can be cleared.
                        val positionNotNull =
                            CollectionUtils.getPositionNotNull(objectTypeDataList, objectTypeData)
                        objectTypeDataList[positionNotNull].isSelected = false
                        val data = objectTypeDataList[position]
                        data.isSelected = true
                        Pair(data.unit, data.range)
                    } else {
                        val data = objectTypeDataList[position]
                        data.isSelected = true
                        Pair(data.unit, data.range)
                    }
                } else {
                    val data = objectTypeDataList[position]
                    data.isSelected = true
                    Pair(data.unit, data.range)
                }
            } else {
                val data = objectTypeDataList[position]
                data.isSelected = true
                Pair(data.unit, data.range)
            }
            // The choice is only stored here. Nothing is reported until finish is pressed.
            selectedPair = pair
            adapter.notifyDataSetChanged()
        }

        //点击外部关闭
        viewBg.setOnClickListener {
            // Tapping the background closes the popup without reporting anything, and selectedPair
            // keeps its value for the next opening.
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        }

    }
}
