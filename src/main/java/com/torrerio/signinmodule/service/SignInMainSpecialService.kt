/*
 * Drives the topic drop-down on the sign-in map. showSpecialPop toggles a popup that lists topics.
 * Picking a row moves the check mark, sets tvSpecialName and passes the topic id as a string to
 * signInMainControlService. Topics are loaded once from SpecialTopicTableDao into
 * specialTopicList, with an extra "all" entry at index 0 whose id is -1. Each adapter built on
 * open uses this same list instance, so check changes made on selection show the next time the
 * popup opens. The open flag lives in this class's own signInSelectPopInfo, separate from the one
 * the cycle selector keeps.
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

import com.torrerio.databaselibrary.dao.SpecialTopicTableDao
import com.torrerio.databaselibrary.table.SpecialTopicTable
import com.torrerio.signinmodule.R
import com.torrerio.signinmodule.adapter.SignInSpecialAdapter
import com.torrerio.signinmodule.entity.obj.SignInSelectPopInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.app.ScreenUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

/**
 * @description 地图签到专题选择框
 */
class SignInMainSpecialService(
    private val mContext: Context,
    private val ivSpecialArrow: ImageView,
    private val tvSpecialName: TextView,
    private val signInMainControlService: SignInMainControlService,
    private val specialTopicTableDao: SpecialTopicTableDao = SpecialTopicTableDao(mContext)
) : AppService(mContext) {

    /*签到选择记录类*/
    private var signInSelectPopInfo: SignInSelectPopInfo = SignInSelectPopInfo::class.java.newInstance()

    /*专题列表*/
    private val specialTopicList : MutableList<SpecialTopicTable> = mutableListOf()

    /*下拉框*/
    private var popupWindowSpecial = PopupWindow(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * 专题
     */
    fun showSpecialPop(view: View) {
        //专题选择框为关闭状态
        if (!signInSelectPopInfo.signInSpecialSelect) {
            // The content is inflated again on each open, using the same layout as the cycle
            // selector.
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_sign_in_view, null)
            // 设置popwindow的宽和高
            //获取Listview
            val lvListView: ListView = contentView.findViewById(R.id.lv_list_view)
            val llViewParent: LinearLayout = contentView.findViewById(R.id.ll_view_parent)
            val viewBgView = contentView.findViewById<View>(R.id.view_bg_view)
            // The list area gets a quarter of the screen height, e.g. 2400 px gives 600 px.
            val halfHeight = ScreenUtils.getScreenHeight() / 4
            val linearParams = llViewParent.layoutParams as LinearLayout.LayoutParams
            //改变popWindow的高度为半个屏幕的高度
            linearParams.height = halfHeight
            llViewParent.layoutParams = linearParams
            //加载适配器
            val signInSpecialAdapter = SignInSpecialAdapter(mContext, getSpecialTopic())
            lvListView.adapter = signInSpecialAdapter
            //背景点击关闭弹出框
            viewBgView.setOnClickListener {
                // A tap on the background view closes the popup and resets the arrow and the flag
                // together, so the next showSpecialPop opens the popup again.
                if (popupWindowSpecial.isShowing) {
                    popupWindowSpecial.dismiss()
                    ivSpecialArrow.isSelected = false
                    signInSelectPopInfo.signInSpecialSelect = false
                }
            }
            setSpecialItemClick(lvListView)
            popupWindowSpecial.contentView = contentView
            // 设置popwindow的焦点
            popupWindowSpecial.isFocusable = true
            // 设置popwindow如果点击外面区域，便关闭。
            popupWindowSpecial.isOutsideTouchable = true
            popupWindowSpecial.isClippingEnabled = false
            //关闭时重置箭头和状态
            popupWindowSpecial.setOnDismissListener {
                ivSpecialArrow.isSelected = false
                signInSelectPopInfo.signInSpecialSelect = false
            }
            // An empty background drawable is set so the PopupWindow honours the outside-touch
            // setting.
            popupWindowSpecial.setBackgroundDrawable(BitmapDrawable())
            ivSpecialArrow.isSelected = true
            //popupWindow显示
            popupWindowSpecial.showAsDropDown(view)
            //打开专题选择框
            signInSelectPopInfo.signInSpecialSelect = true
        } else {
            popupWindowSpecial.dismiss()
            //箭头重置
            ivSpecialArrow.isSelected = false
            //关闭专题选择框
            signInSelectPopInfo.signInSpecialSelect = false
        }
    }

    /**
     * 签到专题选择点击事件
     */
    private fun setSpecialItemClick(lvListView: ListView) {
        lvListView.setOnItemClickListener { _, _, position, _ ->
            //关闭选择框
            popupWindowSpecial.dismiss()
            //箭头重置
            ivSpecialArrow.isSelected = false
            //关闭专题选择框
            signInSelectPopInfo.signInSpecialSelect = false
            // The topic that is checked now is found before the tapped one is read, so the check
            // can be moved off it.
            val true_specialTable = specialTopicList.first { it.isCheck }
            val specialTopicSelect: SpecialTopicTable = specialTopicList[position]
            if (ObjectUtils.isNotEmpty(true_specialTable)) {
                //如果不是同一个专题
                if (true_specialTable.specialTopicName != specialTopicSelect.specialTopicName) {
                    // The old entry's index is looked up and that entry is unchecked, then the
                    // tapped row is checked, which leaves exactly one entry checked. Tapping the
                    // topic that is already checked changes no flags.
                    val positionNotNull =
                        CollectionUtils.getPositionNotNull(specialTopicList, true_specialTable)
                    specialTopicList[positionNotNull].isCheck = false
                    specialTopicList[position].isCheck = true
                }
                // The label and the control service are updated even when the same topic is tapped
                // again; the "all" entry sends "-1".
                tvSpecialName.text = specialTopicSelect.specialTopicName
                //设置选中的专题
                signInMainControlService.setSelectSpecialTopicId(specialTopicSelect.specialTopicId.toString())
            }
        }
    }

    /**
     * 获取专题
     */
    private fun getSpecialTopic(): List<SpecialTopicTable> {
        // An empty list means nothing is loaded yet. Once loaded, the list always holds at least
        // the "all" entry, so the DAO is read only once per instance.
        if (CollectionUtils.isEmpty(specialTopicList)) {
            //获取专题列表
            val specialTopicTableList = specialTopicTableDao.specialTopicTableList
            //加入列表
            specialTopicList.addAll(specialTopicTableList)
            // The added entry takes its name from the shared cycle_all string, is checked by
            // default and is given id -1.
            val specialTopicTable = SpecialTopicTable()
            //增加最开始的全部选项
            specialTopicTable.specialTopicName = getResourcesString(com.torrerio.sinfcloud.basecomponent.R.string.cycle_all)
            //默认初始值专题全部
            specialTopicTable.isCheck = true
            specialTopicTable.specialTopicId = -1L
            //列表加入全部
            specialTopicList.add(0, specialTopicTable)
            // Both branches return the same list instance, so the adapters and the click handler
            // always work on one shared list.
            return specialTopicList
        }
        return specialTopicList
    }
}
