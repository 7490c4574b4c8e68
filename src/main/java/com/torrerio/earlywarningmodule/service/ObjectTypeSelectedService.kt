/*
 * Shows a drop-down popup of selectable object types under a given view. It turns the user's
 * choice into a label for a TextView and a comma-separated string for a GetObjectTypeSelected
 * callback. initObjectTypeData loads the types once from the "objectTypeData.json" asset into
 * objectTypeDataList, then showObjectType inflates the popup and setOnItemClick wires up its grid,
 * background, reset and complete controls. Selection lives in each ObjectTypeData's isSelected
 * flag, and the same cached objects are reused, so choices persist between openings.
 * getServerObjectType posts to a remote list endpoint with the stored token and only logs the
 * reply.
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

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.adapter.ObjectTypeSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetObjectTypeSelected
import com.torrerio.earlywarningmodule.entity.response.ObjectTypeData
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
 * @desc: 对象类型选择 Service
 */
class ObjectTypeSelectedService(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {
    /**
     * One PopupWindow serves every showing, at full width with a height that wraps its content.
     * showObjectType puts freshly inflated content into it each time, and the background and
     * complete handlers dismiss it.
     */
    private var popupWindow: PopupWindow = PopupWindow(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    /**
     * Holds the types parsed from the asset and is filled only while empty. Its items carry the
     * selection flags that the grid displays and the complete button reads.
     */
    private val objectTypeDataList = mutableListOf<ObjectTypeData>()

    /**
     * 获取对象类型
     *
     * @param view 显示布局
     * @param tvText 赋值布局
     * @param ivIcon 反选布局
     * @param getObjectTypeSelected 对象类型选择接口
     */
    fun getServerObjectType(
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getObjectTypeSelected: GetObjectTypeSelected
    ) {
        // The loading dialog opens before the request. Both onError and onSuccess close it,
        // checking isShowing first so a dialog that is already gone is not dismissed again.
        rxDialogLoading.show()
        // The token is read from shared preferences under a fixed key and sent as the access_token
        // header.
        val postRequest = EasyHttp
            .post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/specialtopic/getlist")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
        postRequest.execute(object : SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                LogUtil.e("请求失败：$e")
                if (rxDialogLoading.isShowing) {
                    rxDialogLoading.dismiss()
                }
            }

            override fun onSuccess(result: String) {
                if (rxDialogLoading.isShowing) {
                    rxDialogLoading.dismiss()
                }

                // Logs the raw response body as formatted JSON under a tag.
                LogPrintUtils.jsonTag("请求成功", result)
            }
        })
    }

    /**
     * 获取对象类型
     *
     * @param view 显示布局
     * @param tvText 赋值布局
     * @param ivIcon 反选布局
     * @param getObjectTypeSelected 对象类型选择接口
     */
    fun initObjectTypeData(
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getObjectTypeSelected: GetObjectTypeSelected
    ) {
        // The asset is read only when the cache is empty. If the file is empty or yields no items,
        // the list stays empty and the next call reads the file again.
        if (CollectionUtils.isEmpty(objectTypeDataList)) {
            val fileString = ResourceUtils.readStringFromAssets("objectTypeData.json")
            LogPrintUtils.jsonTag("获取的资源文件", fileString)

            if (StringUtils.isNotEmpty(fileString)) {
                // Parses the JSON array text into ObjectTypeData items; a null or empty result
                // adds nothing.
                val list = GsonUtils.stringToList(fileString, ObjectTypeData::class.java)
                if (CollectionUtils.isNotEmpty(list)) {
                    objectTypeDataList.addAll(list)
                }
            }
        }
        // With no data at all, an error toast is shown and no popup opens.
        if (CollectionUtils.isNotEmpty(objectTypeDataList)) {
            showObjectType(objectTypeDataList, view, tvText, ivIcon, getObjectTypeSelected)
        } else {
            ToastTintUtils.error("暂无数据")
        }
    }

    /**
     * 显示对象类型
     *
     * @param view 显示布局
     * @param tvText 赋值布局
     * @param ivIcon 反选布局
     * @param getObjectTypeSelected 对象类型选择接口
     */
    private fun showObjectType(
        objectTypeDataList: List<ObjectTypeData>,
        view: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        getObjectTypeSelected: GetObjectTypeSelected
    ) {
        // Inflated without a parent because the popup window hosts it. A new view and adapter are
        // made on every call, but they are bound to the same cached items, so earlier ticks
        // reappear.
        val contentView: View =
            LayoutInflater.from(mContext)
                .inflate(R.layout.view_disaster_filter_object_type, null)
        val myGridView: MyGridView = contentView.findViewById(R.id.gv_object_type)
        val viewBg: View = contentView.findViewById(R.id.view_bg)
        val tvReset: TextView = contentView.findViewById(R.id.tv_reset)
        val tvComplete: TextView = contentView.findViewById(R.id.tv_complete)

        val objectTypeSelectedAdapter = ObjectTypeSelectedAdapter(mContext, objectTypeDataList)
        myGridView.adapter = objectTypeSelectedAdapter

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

        popupWindow.contentView = contentView
        // Being non-focusable and outside-touchable lets a touch outside the popup close it. A
        // background drawable is set because PopupWindow relies on one to react to outside touches
        // on older Android versions. Turning clipping off lets the window extend past the screen
        // edges.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.setOnDismissListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
        }
        // Marks the trigger text and icon as selected while the popup is open; any dismissal of
        // the popup clears them again.
        tvText?.isSelected = true
        ivIcon?.isSelected = true
        popupWindow.showAsDropDown(view)
    }

    /**
     * 对象分类事件
     *
     * @param objectTypeDataList 对象类型数据
     * @param myGridView 对象类型Grid汇总布局
     * @param adapter 对象类型适配器
     * @param viewBg 背景
     * @param tvText 文案
     * @param ivIcon 图标
     * @param tvReset 重置
     * @param tvComplete 完成
     * @param getObjectTypeSelected 对象类型选择接口
     */
    private fun setOnItemClick(
        objectTypeDataList: List<ObjectTypeData>,
        myGridView: MyGridView,
        adapter: ObjectTypeSelectedAdapter,
        viewBg: View,
        tvText: TextView?,
        ivIcon: ImageView?,
        tvReset: TextView,
        tvComplete: TextView,
        getObjectTypeSelected: GetObjectTypeSelected
    ) {
        // Toggles the tapped item's flag and redraws the grid. Nothing is reported to the callback
        // until complete is pressed.
        myGridView.setOnItemClickListener { _, _, position, _ ->
            objectTypeDataList[position].isSelected = !objectTypeDataList[position].isSelected
            adapter.notifyDataSetChanged()
        }

        // Tapping the background area closes the popup without applying anything, and toggled
        // flags stay as they are.
        viewBg.setOnClickListener {
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        }

        // Clears every flag and redraws, but the popup stays open and the label and callback are
        // untouched until complete is pressed.
        tvReset.setOnClickListener {
            objectTypeDataList.forEach { it.isSelected = false }
            adapter.notifyDataSetChanged()
        }

        // Builds sb from the selected items' objectTypeId values in list order, then derives a
        // shorter label for tvText from it. The callback always receives the full sb text, not the
        // label.
        tvComplete.setOnClickListener {
            val sb = StringBuilder()
            val filterDataResult = objectTypeDataList.filter { it.isSelected }
            if (CollectionUtils.isNotEmpty(filterDataResult)) {
                //如果集合包含“其他”
                val containOtherResult =
                    filterDataResult.filter { it.objectTypeId == "其他" }
                // A "其他" selection is expanded into the four fixed names "不稳定斜坡,地面塌陷,地面沉降,地裂缝",
                // and any other selected ids follow after a comma. For example, selecting A and
                // "其他" gives "不稳定斜坡,地面塌陷,地面沉降,地裂缝,A".
                if (CollectionUtils.isNotEmpty(containOtherResult)) {
                    //如果集合全部为“其他”
                    if (filterDataResult.size == containOtherResult.size) {
                        sb.append("不稳定斜坡")
                        sb.append(",")
                        sb.append("地面塌陷")
                        sb.append(",")
                        sb.append("地面沉降")
                        sb.append(",")
                        sb.append("地裂缝")
                    } else {
                        val notContainOtherResult =
                            filterDataResult.filter { it.objectTypeId != "其他" }
                        if (CollectionUtils.isNotEmpty(notContainOtherResult)) {
                            sb.append("不稳定斜坡")
                            sb.append(",")
                            sb.append("地面塌陷")
                            sb.append(",")
                            sb.append("地面沉降")
                            sb.append(",")
                            sb.append("地裂缝")
                            sb.append(",")
                            // Observable.range without a scheduler emits synchronously on this
                            // thread, so sb is complete before the code below reads it. The last
                            // index is appended without a trailing comma.
                            Observable.range(0, notContainOtherResult.size)
                                .subscribe {
                                    if (it != null && it == notContainOtherResult.size - 1) {
                                        sb.append(notContainOtherResult[it].objectTypeId)
                                    } else {
                                        sb.append(notContainOtherResult[it].objectTypeId)
                                        sb.append(",")
                                    }
                                }
                        }
                    }
                } else {
                    // Without "其他", the ids are simply joined with commas, so selecting A and B
                    // gives "A,B".
                    filterDataResult.forEachIndexed { index, it ->
                        with(it) {
                            if (index == filterDataResult.indices.last) {
                                sb.append(objectTypeId)
                            } else {
                                sb.append(objectTypeId)
                                sb.append(",")
                            }
                        }
                    }
                }

                val sbResult = sb.toString()
                // A string with no comma holds a single id and is shown as it is; for example,
                // selecting only A gives the label "A".
                if (sbResult.contains(",")) {
                    val split = sbResult.split(",")
                    if (CollectionUtils.isNotEmpty(split)) {
                        // Reverses the expansion for the label. If every part is one of the four
                        // names, the label collapses to "其他". For example, selecting only "其他"
                        // gives four parts and four matches, so the label is "其他".
                        val fourOtherResult = split.filter {
                            it == "不稳定斜坡" || it == "地面塌陷" || it == "地面沉降" || it == "地裂缝"
                        }

                        if (CollectionUtils.isNotEmpty(fourOtherResult)) {
                            if (split.size == fourOtherResult.size) {
                                tvText?.text = "其他"
                            } else {
                                // Otherwise the remaining ids are joined and ",其他" is appended.
                                // The earlier "不稳定斜坡,地面塌陷,地面沉降,地裂缝,A" is therefore labelled
                                // "A,其他", while the callback still gets the expanded string.
                                val otherResult = split.filter {
                                    it != "不稳定斜坡" && it != "地面塌陷"
                                            && it != "地面沉降" && it != "地裂缝"
                                }

                                if (CollectionUtils.isNotEmpty(otherResult)) {
                                    val sb1 = StringBuilder()
                                    Observable.range(0, otherResult.size)
                                        .subscribe {
                                            if (it != null && it == otherResult.size - 1) {
                                                sb1.append(otherResult[it])
                                            } else {
                                                sb1.append(otherResult[it])
                                                sb1.append(",")
                                            }
                                        }
                                    sb1.append(",")
                                    sb1.append("其他")
                                    tvText?.text = sb1.toString()
                                } else {
                                    tvText?.text = "未知异常"
                                }
                            }
                        } else {
                            // None of the four names appears among several ids, so the joined ids
                            // are shown unchanged.
                            tvText?.text = sb.toString()
                        }
                    }
                } else {
                    tvText?.text = sb.toString()
                }
                // The callback receives the full comma-separated ids, including the four expanded
                // names when "其他" was chosen.
                getObjectTypeSelected.getObjectTypeSelected(sb.toString())
            } else {
                // With nothing selected, the label returns to "对象类型" and the callback receives
                // null.
                tvText?.text = "对象类型"
                getObjectTypeSelected.getObjectTypeSelected(null)
            }

            // Whichever branch ran, the trigger text and icon are deselected and the popup closes.
            tvText?.isSelected = false
            ivIcon?.isSelected = false
            popupWindow.dismiss()
        }
    }
}
