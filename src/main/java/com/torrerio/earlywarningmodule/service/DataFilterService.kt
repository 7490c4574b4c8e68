/*
 * Shows a right-side dialog in which the user enters a hidden-danger point name and number, and
 * hands them back through a callback. The service keeps one FilterDataInfo for its whole life.
 * Text watchers copy each edit into that object. The complete button checks it and then either
 * passes it to the GetEnterFilterData callback or shows an error toast. Every showFilter call
 * inflates a fresh view but reuses the same dialog and the same filter object, clearing the name
 * and number written in earlier dialogs.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import com.cy.dialog.BaseDialog
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.api.GetEnterFilterData
import com.torrerio.earlywarningmodule.entity.obj.FilterDataInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * 数据筛选条件
 */
class DataFilterService(private val mContext: Context) : AppService(mContext) {

    /**
     * Dialog
     */
    private val dialogRight = BaseDialog(mContext)

    /**
     * 筛选条件数据
     */
    private lateinit var filterDataInfo: FilterDataInfo

    init {
        // newInstance works by reflection, so FilterDataInfo needs a public no-argument
        // constructor or construction throws; this single instance is the one every dialog writes
        // into and returns.
        filterDataInfo = FilterDataInfo::class.java.newInstance()
    }

    /**
     * 显示数据筛选条件
     */
    fun showFilter(getEnterFilterData: GetEnterFilterData) {
        filterDataInfo.hiddenDangerPointName = ""
        filterDataInfo.hiddenDangerPointNumber = ""
        // A new view is inflated and its listeners are attached on each call, so listeners from
        // earlier calls stay on the old views only.
        val view = LayoutInflater.from(mContext).inflate(R.layout.fragment_data_filter, null)

        val llParentContainer: LinearLayout = view.findViewById(R.id.ll_parent_container)
        /** 隐患点名称输入框 */
        val etHiddenDangerPointName: EditText = view.findViewById(R.id.et_hidden_danger_point_name)
        /** 隐患点编号输入框 */
        val etHiddenDangerPointNumber: EditText = view.findViewById(R.id.et_hidden_danger_point_number)
        /** 完成按钮 */
        val btnComplete: Button = view.findViewById(R.id.btn_complete)
        // From here on, every edit to either field overwrites the matching property on the shared
        // filter object, so it always holds the latest text.
        editTextChanged(etHiddenDangerPointName, etHiddenDangerPointNumber)


        /** 设置提交数据按钮事件 */
        setSubmitBtn(btnComplete, getEnterFilterData)

        // The panel is the screen width minus 115dp; for example, a 1080px-wide screen at density
        // 3 gives 1080 − 345 = 735px, and its height is the full screen height.
        val width = (ScreenUtils.getScreenWidth() - SizeUtils.dipConvertPx(115F))
        val linearParams = llParentContainer.layoutParams
        linearParams.height = ScreenUtils.getScreenHeight()
        linearParams.width = width
        llParentContainer.layoutParams = linearParams


        // The dialog is pinned to the right edge, slides in from the right, and closes on an
        // outside touch without calling the callback.
        dialogRight.contentView(view).gravity(Gravity.RIGHT).animType(BaseDialog.AnimInType.RIGHT).canceledOnTouchOutside(true).show()
    }


    private fun editTextChanged(etHiddenDangerPointName: EditText, etHiddenDangerPointNumber: EditText) {
        etHiddenDangerPointName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val textMsg = s.toString()
                // Only the final text after each change matters, so the other two watcher methods
                // stay empty.
                filterDataInfo.hiddenDangerPointName = textMsg
            }
        })
        etHiddenDangerPointNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val textMsg = s.toString()
                filterDataInfo.hiddenDangerPointNumber = textMsg
            }
        })
    }

    private fun setSubmitBtn(btnComplete: Button, getEnterFilterData: GetEnterFilterData) {
        btnComplete.setOnClickListener {
            var isExistSuccess = true
            /** 空检测（都为空时提示错误） */
            if (ObjectUtils.isNotEmpty(filterDataInfo)) {
                // The check fails only when both fields are empty; for example, name "A" with an
                // empty number passes.
                if (!StringUtils.isNotEmpty(filterDataInfo.hiddenDangerPointName) && !StringUtils.isNotEmpty(filterDataInfo.hiddenDangerPointNumber)) {
                    isExistSuccess = false
                }
            } else {
                isExistSuccess = false
            }


            if (!isExistSuccess) {
                // On failure the callback is skipped, but the dialog still closes.
                ToastTintUtils.error("筛选条件不能为空")
                dialogRight.dismiss()
            } else {
                // The shared object itself is handed over, so later edits in a new dialog change
                // the same instance the receiver holds.
                getEnterFilterData.getEnterFilterData(filterDataInfo)
                dialogRight.dismiss()
            }
        }
    }


}
