/*
 * Shows a right-side filter drawer for project queries and publishes the chosen criteria.
 * initSelectPopu inflates the filter layout, wires its controls through setClickListener, then
 * configures and shows the single BaseDialog held in dialogRight. Each date field opens a
 * year-month-day picker from showTime, which writes the picked date back into that field. The
 * confirm button gathers name, level and both dates into a ConditionRequest and posts it through
 * EventBusUtils to any subscriber. It then closes the dialog.
 */
package com.torrerio.projectmanagementmodule.service

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.cy.dialog.BaseDialog
import com.torrerio.projectmanagementmodule.R
import com.torrerio.projectmanagementmodule.entity.request.ConditionRequest
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import dev.utils.app.KeyBoardUtils
import dev.utils.app.SizeUtils
import dev.utils.common.DateUtils

class SelectConditionPopuService(private val mContext: Context) : AppService(mContext) {
    /**
     * One dialog per service instance; initSelectPopu sets its content and shows it, and the
     * confirm handler dismisses it.
     */
    private val dialogRight = BaseDialog(mContext)

    fun initSelectPopu() {
        // Inflated without a parent, so the size comes from the layout params set on the dialog
        // below.
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_condition, null)
        val etName = contentView.findViewById<EditText>(R.id.et_name)
        val tvlevel = contentView.findViewById<Spinner>(R.id.tv_level)
        val startTime = contentView.findViewById<TextView>(R.id.start_time)
        val endTime = contentView.findViewById<TextView>(R.id.end_time)
        val btnSure = contentView.findViewById<Button>(R.id.btn_sure)
        setClickListener(contentView, startTime, endTime, btnSure, etName, tvlevel)

        // The drawer is 250 dp wide and -1 (match parent) tall, anchored to the right with a
        // right-slide animation, a half-dimmed background, and it closes on a touch outside.
        dialogRight.contentView(contentView)
            .layoutParams(ViewGroup.LayoutParams(SizeUtils.dipConvertPx(250f), -1))
            .dimAmount(0.5f)
            .gravity(Gravity.RIGHT)
            .offset(0, 0)
            .animType(BaseDialog.AnimInType.RIGHT)
            .canceledOnTouchOutside(true)
        dialogRight.show()
    }

    private fun setClickListener(
        contentView: View?,
        startTime: TextView?,
        endTime: TextView?,
        btnSure: Button?,
        etName: EditText?,
        tvlevel: Spinner?
    ) {
        // 开始时间
        startTime?.setOnClickListener { showTime(startTime) }
        //结束时间
        endTime?.setOnClickListener { showTime(endTime) }
        //确定
        btnSure?.setOnClickListener {
            // Calling toString on a nullable text gives the string "null" when the view is
            // missing, so none of the posted values is ever null.
            val startDate = startTime?.text.toString()
            val endDate = endTime?.text.toString()
            val etName = etName?.text.toString()
            // selectedItem.toString() uses the spinner entry's string form, or "null" when nothing
            // is selected.
            val level = tvlevel?.selectedItem.toString()
            // The four values go to the ConditionRequest constructor in the order name, level,
            // start date, end date.
            EventBusUtils.post(ConditionRequest(etName, level, startDate, endDate))
            LogUtil.e("获取到的结果：$etName===$level====$startDate===$endDate")
            dialogRight.dismiss()
        }
    }

    /**
     * Builds a new picker on every tap. The boolean array keeps only the year, month and day
     * columns, and the pick is formatted as yyyy-MM-dd, so months and days are zero-padded to two
     * digits. mContext must be an Activity for the keyboard-closing cast below.
     */
    private fun showTime(time: TextView) {
        val pvTime = TimePickerBuilder(mContext) { date, _ ->
            time.text = DateUtils.formatDate(date, "yyyy-MM-dd")
        }
            .setTitleText("时间选择器")
            .setTitleColor(Color.parseColor("#0E69D9"))
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isDialog(true)
            .isCyclic(true)
            .build()
        //隐藏软键盘
        KeyBoardUtils.closeKeyboard(mContext as Activity)
        //设置弹窗的窗口类型
        val mDialog = pvTime.dialog
        // The picker is shown only when it exists as a dialog, which isDialog(true) asks for. Its
        // window type is the ordinary application type, attached to the hosting Activity.
        if (mDialog != null) {
            mDialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            mDialog.show()
        }
    }

}
