/*
 * Shows the two dialogs used when rejecting an item. A text dialog passes a non-empty comment to
 * DialogCallBack. An action sheet lets the user pick a rejection level and passes "city", "county"
 * or "township" to SelectDialogCallBack. The choices offered depend on the current user's division
 * level. mAlertView keeps the open sheet so its click handler can dismiss it.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.bigkoo.alertview.AlertView
import com.cy.dialog.BaseDialog
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.api.DialogCallBack
import com.torrerio.technicalsupportmodule.api.SelectDialogCallBack
import dev.utils.common.ArrayUtils
import dev.utils.common.StringUtils

class DialogViewService(private val mContext: Context) : AppService(mContext) {

    /**
     * Holds the most recently built sheet and is replaced on every selectDialog call; the click
     * handler dismisses it through this field.
     */
    private var mAlertView: AlertView? = null

    /**
     * Touching outside does not close the dialog. Only the agree button with non-empty text calls
     * back, and the other button dismisses without calling back.
     */
    fun showInfoDialog(dialogCallBack: DialogCallBack) {

        val baseDialog = BaseDialog(mContext)
        baseDialog.contentView(R.layout.dialog_info_layout)
            .canceledOnTouchOutside(false)
            .show()

        val editText = baseDialog.findViewById<EditText>(R.id.et_content)

        baseDialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {

            val info = editText.text.toString()
            // Empty input keeps the dialog open and shows a toast asking for the comment.
            if (StringUtils.isNotEmpty(info)) {
                baseDialog.dismiss()
                dialogCallBack.getInfo(info)
            } else {
                ToastUtil.show("请填写驳回意见")
            }
        }

        baseDialog.findViewById<TextView>(R.id.tv_not_agree).setOnClickListener {
            baseDialog.dismiss()
        }
    }

    fun selectDialog(selectDialogCallBack: SelectDialogCallBack) {
        // The array stays empty unless the level is 1 or 2, and then no sheet is shown. Level 3
        // answers "township" directly. No user divisions or any other level produce no callback at
        // all.
        var selectedArray: Array<String> = arrayOf()
        val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        if (userDivisions != null) {
            val divisionLevel = UserDivisionsUtils.getInstance().getDivisionLevel(userDivisions.level)
            when (divisionLevel) {
                // Level 1 offers three choices, and level 2 drops the city option.
                1 -> {
                    selectedArray = arrayOf<String>(
                        "市级",
                        "县级",
                        "县级单位"
                    )
                }
                2 -> {
                    selectedArray = arrayOf<String>(
                        "县级",
                        "县级单位"
                    )
                }
                3 -> {
                    selectDialogCallBack.getLevel("township")
                }
                else -> {

                }
            }
        }

        if (ArrayUtils.isNotEmpty(selectedArray)) {

            mAlertView = AlertView(
                "请选择驳回级别",
                null, "取消", null,
                selectedArray, mContext, AlertView.Style.ActionSheet
            ) { o, position ->
                if (position != AlertView.CANCELPOSITION) {
                    mAlertView!!.dismiss()
                    // Matching is by label text, not by position, so the same handler works for
                    // both arrays. For example, at level 2, position 0 is "县级" and maps to
                    // "county".
                    when (selectedArray[position]) {
                        "市级" -> {
                            selectDialogCallBack.getLevel("city")
                        }
                        "县级" -> {
                            selectDialogCallBack.getLevel("county")
                        }
                        "县级单位" -> {
                            selectDialogCallBack.getLevel("township")
                        }
                        else -> {

                        }
                    }
                }
            }
            mAlertView!!.setCancelable(true)
            mAlertView!!.show()
        }
    }
}
