/*
 * Shows a drop-down, multi-select grid of risk-zone object types below an anchor view and reports
 * the chosen ids to a GetObjectTypeSelected callback. initObjectTypeData fills the shared list
 * once from a bundled assets JSON file. It then calls showObjectType, which inflates the layout,
 * binds the list to an adapter and wires item toggles, reset, finish and backdrop taps, some of
 * them through setOnItemClick. Every path shares one PopupWindow field and turns the optional text
 * and icon selected state on while the window is open. getServerObjectType separately posts to the
 * special-topic list endpoint while a loading dialog is shown.
 */
package com.torrerio.realtimeearlymodule.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.adapter.ObjectTypeSelectedAdapter
import com.torrerio.realtimeearlymodule.api.GetObjectTypeSelected
import com.torrerio.realtimeearlymodule.entity.response.ObjectTypeData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * The loading dialog defaults to one built from the same context and is used only by
 * getServerObjectType.
 */
class  RiskZoneTypeSelectedService(private val mContext: Context,private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) :
    AppService(mContext) {

    /**
     * One window is reused for every showObjectType call, and each call replaces its content view,
     * so the dismiss listeners always close whatever content is current.
     */
    private var popupWindow: PopupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * The same ObjectTypeData instances are kept across openings, so their isSelected flags carry
     * over until reset or toggled again.
     */
    private val objectTypeDataList: MutableList<ObjectTypeData> = mutableListOf()

    /**
     * 获取服务器返回的专题图数据
     */
    fun getServerObjectType(view: View, tvText: TextView?, ivIcon: ImageView?,getObjectTypeSelected: GetObjectTypeSelected){
        // The dialog is shown before the request and dismissed in both onError and onSuccess, each
        // guarded by isShowing.
        rxDialogLoading.show()
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL()+"/geohazard/v1/v0/specialtopic/getlist")
            .headers("access_token",SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>(){
                // On failure the exception is logged and the dialog closed; the callback is not
                // invoked.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败："+e)
                    if (rxDialogLoading.isShowing){
                        rxDialogLoading.dismiss()
                    }
                }

                override fun onSuccess(s: String) {

                    if (rxDialogLoading.isShowing){
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("请求成功", s)
                }
            })
    }

    fun initObjectTypeData(view: View, tvText: TextView?, ivIcon: ImageView?,getObjectTypeSelected: GetObjectTypeSelected){
        // Assets are read only while the list is empty, so later calls reuse the parsed items; a
        // missing or empty file leaves the list empty and the next call reads it again.
        if (CollectionUtils.isEmpty(objectTypeDataList)) {
            val jsonString = ResourceUtils.readStringFromAssets("riskTypeData.json")
            LogPrintUtils.jsonTag("获取的资源文件",jsonString)
            if (StringUtils.isNotEmpty(jsonString)){
                val stringToList = GsonUtils.stringToList(jsonString, ObjectTypeData::class.java)
                if (CollectionUtils.isNotEmpty(stringToList)) {
                    objectTypeDataList.addAll(stringToList)
                }
            }
        }
        if (CollectionUtils.isNotEmpty(objectTypeDataList)){
            showObjectType(objectTypeDataList,view,tvText,ivIcon,getObjectTypeSelected)
        }else{
            // Reached when neither cached nor parsed data exists; no popup is shown.
            ToastTintUtils.error("暂无数据")
        }
    }

    @SuppressLint("InflateParams")
    private fun showObjectType(
        objectTypeDataList: MutableList<ObjectTypeData>,
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getObjectTypeSelected: GetObjectTypeSelected
    ) {
        // Inflated with a null parent because it becomes popup content, sized by the window's
        // match-parent width and wrap-content height.
        val inflate: View = LayoutInflater.from(mContext).inflate(R.layout.view_filter_object_type, null)
        val gv_object_type = inflate.findViewById<MyGridView>(R.id.gv_object_type)
        gv_object_type.numColumns = 4
        val viewBg = inflate.findViewById<View>(R.id.view_bg)
        val tv_reset = inflate.findViewById<TextView>(R.id.tv_reset)
        val tv_finish = inflate.findViewById<TextView>(R.id.tv_finish)

        // The adapter holds the same list the listeners change, so notifyDataSetChanged after each
        // change redraws the checked state.
        val objectTypeSelectedAdapter = ObjectTypeSelectedAdapter(mContext, objectTypeDataList)
        gv_object_type.adapter = objectTypeSelectedAdapter

        setOnItemClick(objectTypeDataList,gv_object_type,objectTypeSelectedAdapter,viewBg,tvText,ivIcon,getObjectTypeSelected)

        // Clears every flag and restores the default label, but leaves the popup open and does not
        // call the callback; the caller hears of it only when finish is tapped.
        tv_reset.setOnClickListener {
            for (element in objectTypeDataList) {
                if (element.isSelected) {
                    element.isSelected = false
                }
            }
            objectTypeSelectedAdapter.notifyDataSetChanged()
            tvText?.text = "风险等级"
        }

        tv_finish.setOnClickListener {
            val objectTypeNameSb = StringBuilder()
            val objectTypeIdSb = StringBuilder()
            // filter keeps list order, so ids and names are joined in grid order.
            val selectedObjectTypeDataList = objectTypeDataList.filter { it.isSelected }
            if (CollectionUtils.isNotEmpty(selectedObjectTypeDataList)){
                // Join the selected ids (quoted) and names with commas, no trailing comma
                Observable.range(0,selectedObjectTypeDataList.size)
                    .subscribe {
                        // Example: selected ids 3 and 7 named Slope and Flood give "'3','7'" and
                        // "Slope,Flood"; only the last index skips the comma. range with no
                        // scheduler emits synchronously, so both builders are complete before they
                        // are read below.
                        if (it != null && it == selectedObjectTypeDataList.size-1){
                            objectTypeIdSb.append("'"+selectedObjectTypeDataList[it].objectTypeId+"'")
                            objectTypeNameSb.append(selectedObjectTypeDataList[it].objectTypeName)
                        }else{
                            objectTypeIdSb.append("'"+selectedObjectTypeDataList[it].objectTypeId+"'")
                            objectTypeIdSb.append(",")
                            objectTypeNameSb.append(selectedObjectTypeDataList[it].objectTypeName)
                            objectTypeNameSb.append(",")
                        }
                    }
                tvText?.text = "$objectTypeNameSb"
                getObjectTypeSelected.getObjectTypeSelected("$objectTypeIdSb")
            }else{
                // With nothing selected, the default label returns and the callback receives null
                // rather than an empty string.
                tvText?.text = "风险等级"
                getObjectTypeSelected.getObjectTypeSelected(null)
            }
            // Undoes the highlight set just before the popup was shown.
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        }

        popupWindow.contentView = inflate
        // Non-focusable with outside touch enabled; the empty BitmapDrawable background is what
        // lets PopupWindow dismiss on outside touches on older Android versions.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
        }
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        tvText?.isSelected = true
        ivIcon?.isSelected = true
        popupWindow.showAsDropDown(view)
    }

    private fun setOnItemClick(
        objectTypeDataList: MutableList<ObjectTypeData>,
        gv_object_type: MyGridView,
        objectTypeSelectedAdapter: ObjectTypeSelectedAdapter,
        viewBg: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getObjectTypeSelected: GetObjectTypeSelected
    ) {
        // A tap only toggles the item's flag; nothing is reported until finish.
        gv_object_type.setOnItemClickListener { _, _, position, _ ->
            objectTypeDataList[position].isSelected = !objectTypeDataList[position].isSelected
            objectTypeSelectedAdapter.notifyDataSetChanged()
        }

        // A backdrop tap closes the popup without calling the callback, and the items' flags stay
        // as they were.
        viewBg.setOnClickListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        }
    }

}
