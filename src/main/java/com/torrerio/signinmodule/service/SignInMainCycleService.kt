/*
 * Drives a drop-down list of cycles under a tapped view: each call to showCyclePop either builds
 * and shows a new popup or closes the open one, and the signInCycleSelect flag in this instance's
 * own signInSelectPopInfo tells the two cases apart. Rows come from getCycleService. Picking a row
 * closes the popup, writes the chosen option name into tvCycleName and passes the cycle to
 * signInMainControlService. The selected state of ivCycleArrow always matches whether the popup is
 * open.
 */
package com.torrerio.signinmodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.torrerio.signinmodule.R
import com.torrerio.signinmodule.adapter.SignInCycleAdapter
import com.torrerio.signinmodule.entity.obj.SignInSelectPopInfo
import com.torrerio.sinfcloud.basecomponent.service.GetCycleService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.app.ScreenUtils
import dev.utils.common.ObjectUtils

/**
 * @description 周期选择操作类
 */
class SignInMainCycleService(
    private val mContext: Context,
    private var ivCycleArrow: ImageView,
    private var tvCycleName: TextView,
    private val signInMainControlService: SignInMainControlService,
    private val getCycleService: GetCycleService = GetCycleService(mContext)
) : AppService(mContext) {

    /*下拉框*/
    private var popupWindowNearby = PopupWindow(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /*签到选择记录类*/
    private var signInSelectPopInfo: SignInSelectPopInfo = SignInSelectPopInfo::class.java.newInstance()

    /**
     * 周期
     */
    fun showCyclePop(view: View) {
        //周期选择框为关闭状态
        if (!signInSelectPopInfo.signInCycleSelect) {
            // The content is inflated again on every open, so each open gets a new adapter and new
            // listeners and reuses nothing from an earlier open.
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_sign_in_view, null)
            // 设置popwindow的宽和高
            //获取Listview
            val lvListView: ListView = contentView.findViewById(R.id.lv_list_view)
            val llViewParent: LinearLayout = contentView.findViewById(R.id.ll_view_parent)
            val viewBgView = contentView.findViewById<View>(R.id.view_bg_view)
            // The list area gets a quarter of the screen height, e.g. a 1920 px screen gives 480
            // px.
            val halfHeight = ScreenUtils.getScreenHeight() / 4
            val linearParams = llViewParent.layoutParams as LinearLayout.LayoutParams
            //改变popWindow的高度为半个屏幕的高度
            linearParams.height = halfHeight
            // The height change is applied by assigning the params back to the view.
            llViewParent.layoutParams = linearParams
            //加载适配器
            val signInCycleAdapter = SignInCycleAdapter(mContext, getCycleService.getCycleList())
            lvListView.adapter = signInCycleAdapter
            //背景点击关闭弹出框
            viewBgView.setOnClickListener {
                // A tap on the background view closes the popup and resets the arrow and the flag
                // together, so the next showCyclePop opens the popup instead of closing it.
                if (popupWindowNearby.isShowing) {
                    popupWindowNearby.dismiss()
                    ivCycleArrow.isSelected = false
                    signInSelectPopInfo.signInCycleSelect = false
                }
            }
            setCycleItemClick(lvListView)
            popupWindowNearby.contentView = contentView
            // 设置popwindow的焦点
            popupWindowNearby.isFocusable = true
            popupWindowNearby.setOnDismissListener {
                ivCycleArrow.isSelected = false
                signInSelectPopInfo.signInCycleSelect = false
            }
            // 设置popwindow如果点击外面区域，便关闭。
            popupWindowNearby.isOutsideTouchable = true
            popupWindowNearby.isClippingEnabled = false
            // An empty background drawable is set so the PopupWindow honours the outside-touch
            // setting.
            popupWindowNearby.setBackgroundDrawable(BitmapDrawable())
            ivCycleArrow.isSelected = true
            //popupWindow显示
            popupWindowNearby.showAsDropDown(view)
            //打开周期选择框
            signInSelectPopInfo.signInCycleSelect = true
        } else {
            // A second tap on the trigger view closes the popup and resets the state set on open.
            popupWindowNearby.dismiss()
            //箭头重置
            ivCycleArrow.isSelected = false
            //关闭周期选择框
            signInSelectPopInfo.signInCycleSelect = false
        }
    }

    /**
     * 周期选择点击事件
     */
    private fun setCycleItemClick(listView: ListView) {
        listView.setOnItemClickListener { _, _, position, _ ->
            //关闭选择框
            popupWindowNearby.dismiss()
            //箭头重置
            ivCycleArrow.isSelected = false
            //关闭周期选择框
            signInSelectPopInfo.signInCycleSelect = false
            // The tapped list position is mapped to a cycle by getCycleService; the label and
            // signInMainControlService change only when a non-empty cycle comes back, otherwise
            // the tap just closes the popup.
            val selectCycle = getCycleService.getSelectCycle(position)
            if (ObjectUtils.isNotEmpty(selectCycle)) {
                tvCycleName.text = selectCycle?.optionName
                //设置选中的周期
                signInMainControlService.setSelectCycle(selectCycle!!)
            }
        }
    }
}
