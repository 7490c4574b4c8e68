/*
 * Renders each FormItemData row of a dynamic form in one shared item layout, showing one input
 * widget chosen by formItemValueType ("1" to "8") and hiding the rest. User input is written back
 * into the same FormItemData objects, mostly into formItemValueDefault, either here or through
 * DynamicFormItemAdapterService, so the caller reads the results from the list it passed in.
 * Choices in certain fields (outdoor_checktype, threat_people, d_scope, is_outdoorverify,
 * is_verify_dangepoint, is_newadd_point) post EventBus events so other screens can react. They
 * then call notifyDataSetChanged so every row re-renders from the shared list. Row positions reach
 * dialogs and ThreatObjectActivity through view tags and an intent extra.
 */
package com.torrerio.technicalsupportmodule.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.method.TextKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.torrerio.databaselibrary.table.UserInfoTable
import com.torrerio.sinfcloud.basecomponent.utils.GetUserInfoUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyAlertInputDialog
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.activity.ThreatObjectActivity
import com.torrerio.technicalsupportmodule.api.GetDropDownBoxResult
import com.torrerio.technicalsupportmodule.api.SingleChoiceResult
import com.torrerio.technicalsupportmodule.entity.event.ControlRiskEvent
import com.torrerio.technicalsupportmodule.entity.event.ControlScaleEvent
import com.torrerio.technicalsupportmodule.entity.event.ControlScaleUnitEvent
import com.torrerio.technicalsupportmodule.entity.event.HiddenNumEvent
import com.torrerio.technicalsupportmodule.entity.event.ObserveOrNotEvent
import com.torrerio.technicalsupportmodule.entity.event.UnHiddenEvent
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import com.torrerio.technicalsupportmodule.service.ThreatObjectViewService
import com.torrerio.technicalsupportmodule.service.dynamicform.DynamicFormItemAdapterService

import dev.utils.app.EditTextUtils
import dev.utils.app.KeyBoardUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlinx.coroutines.CoroutineScope

/**
 * BaseAdapter over the given list. The list is used by reference and never copied, so changes made
 * here and by event listeners show up on the next getView. The defaults build the helper service
 * and the current user's record at construction, and getInfo's result is force-unwrapped.
 */
class DynamicFormItemAdapter(
    private val mContext: Context,
    private val formItemDataList: List<FormItemData>,
    private val scope: CoroutineScope,
    private val dynamicFormItemAdapterService: DynamicFormItemAdapterService = DynamicFormItemAdapterService(
        mContext,
        scope
    ),
    private val userInfoTable: UserInfoTable = GetUserInfoUtils.instance!!.getUserInfo(mContext),
    private val threatObjectViewService: ThreatObjectViewService = ThreatObjectViewService(mContext)
) : BaseAdapter() {

    //首次初始化
    var isFirst: Boolean = false

    /**
     * Row count equals the list size, so rows appear only after the caller changes the list and
     * calls notifyDataSetChanged.
     */
    override fun getCount(): Int {
        return formItemDataList.size
    }

    /**
     * Returns the FormItemData at that position.
     */
    override fun getItem(position: Int): Any {
        return formItemDataList[position]
    }

    /**
     * The position doubles as the id, so ids are not stable when the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Binds one row. Because convertView is reused across rows of different types, every type
     * branch sets the visibility of all six widget groups. A branch that skipped one would show a
     * widget left over from another row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses a recycled view when one is given, otherwise inflates the layout with no parent.
        val view: View = convertView ?: LayoutInflater.from(mContext)
            .inflate(R.layout.activity_hidden_fill_in_dynamic_item, null)

        val llTitle: LinearLayout = AbViewHolder.get(view, R.id.ll_title)
        val ivNotes: ImageView = AbViewHolder.get(view, R.id.iv_notes)
        val tvFormItemName: TextView = AbViewHolder.get(view, R.id.tv_form_item_name)
        val tvSelectFormValue: TextView = AbViewHolder.get(view, R.id.tv_select_form_value)
        val hvListView: RecyclerView = AbViewHolder.get(view, R.id.hv_list_view)
        val tvNotEditableValue: TextView = AbViewHolder.get(view, R.id.tv_not_editable_value)
        val rlInputBox: RelativeLayout = AbViewHolder.get(view, R.id.rl_input_box)
        val tvFormUnit: TextView = AbViewHolder.get(view, R.id.tv_form_unit)
        val etFormVale: EditText = AbViewHolder.get(view, R.id.et_form_vale)

        //多行文本输入框
        val rlTextMultiLine: RelativeLayout = AbViewHolder.get(view, R.id.rl_text_multiLine)
        val etDescription: EditText = AbViewHolder.get(view, R.id.et_description)

        // Reads the current item on every bind, so values changed in dialogs or listeners show
        // after a refresh.
        val itemData: FormItemData = formItemDataList[position]

        //配置单项布局
        tvFormItemName.text = itemData.formItemName

        //点位位置说明
        if (itemData.formFiledName == "d_scope") {
            // Only d_scope and threat_people show the notes icon and make the title clickable.
            // Every other row hides the icon and clears the title's click listener.
            ivNotes.visibility = View.VISIBLE
            llTitle.setOnClickListener {
                // first throws NoSuchElementException when no item has formFiledName
                // outdoor_checktype, so d_scope needs that item in the same list.
                val formItemData = formItemDataList.first { it.formFiledName == "outdoor_checktype" }
                if (ObjectUtils.isNotEmpty(itemData)) {
                    // The option list of the outdoor_checktype item is read from its
                    // multiple-choice data. The first selected option's optionsValue picks what
                    // the service dialog shows.
                    val formItemValueSingleChoice = formItemData.formItemValueMultipleChoice
                    if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                        val selectedItem = formItemValueSingleChoice!!.firstOrNull { it.isSelected }
                        if (selectedItem != null) {
                            dynamicFormItemAdapterService.showDialog(selectedItem.optionsValue)
                        } else {
                            // Shown when outdoor_checktype has options but none is selected,
                            // naming that field so the user picks it first.
                            ToastTintUtils.info("请先选择${formItemData.formItemName}")
                        }
                    }
                }
            }
        } else if (itemData.formFiledName == "threat_people") {
            ivNotes.visibility = View.VISIBLE
            llTitle.setOnClickListener {
                // The threat_people title opens the service's number dialog, which is separate
                // from the value-entry dialog below.
                dynamicFormItemAdapterService.showNumDialog()
            }
        } else {
            ivNotes.visibility = View.GONE
            llTitle.setOnClickListener(null)
        }

        // An unknown type matches no branch, so the recycled view keeps its previous widget
        // visibility and content.
        when (itemData.formItemValueType) {

            //填空
            "1" -> {
                rlInputBox.visibility = View.VISIBLE
                etFormVale.visibility = View.VISIBLE
                hvListView.visibility = View.GONE
                tvSelectFormValue.visibility = View.GONE
                tvNotEditableValue.visibility = View.GONE
                rlTextMultiLine.visibility = View.GONE

                //设置tag方便拿position
                etFormVale.tag = position
                // Both views get the row position as a tag. showDialog casts
                // tvNotEditableValue.tag back to Int to find the item, so this tag must be set
                // before any click.
                tvNotEditableValue.tag = position

                // A unit is shown only when formItemValueInputUnit is non-empty.
                if (StringUtils.isNotEmpty(itemData.formItemValueInputUnit)) {
                    tvFormUnit.visibility = View.VISIBLE
                    tvFormUnit.text = itemData.formItemValueInputUnit
                } else {
                    tvFormUnit.visibility = View.GONE
                }

                if (StringUtils.isNotEmpty(formItemDataList[position].formItemValueDefault)) {
                    // The literal text "null" counts as no value and only sets the hint. Any other
                    // non-empty default becomes the text of both views.
                    if (formItemDataList[position].formItemValueDefault == "null") {
                        etFormVale.hint = "请输入内容"
                        tvNotEditableValue.hint = "请输入内容"
                    } else {
                        etFormVale.setText(formItemDataList[position].formItemValueDefault)
                        tvNotEditableValue.setText(formItemDataList[position].formItemValueDefault)
                    }
                } else {
                    etFormVale.setText("")
                    tvNotEditableValue.text = ""
                    etFormVale.hint = "请输入内容"
                    tvNotEditableValue.hint = "请输入内容"
                }

                //威胁人员
                if (formItemDataList[position].formFiledName == "threat_people") {
                    // threat_people is never typed directly. A read-only text opens an input
                    // dialog, and the dialog writes the value back.
                    tvNotEditableValue.visibility = View.VISIBLE
                    etFormVale.visibility = View.GONE
                    tvNotEditableValue.setOnClickListener {
                        // Flag "1" makes showDialog use edit type 2, parse the result as an Int
                        // and post ControlRiskEvent. The empty optionsValue is unused on that
                        // path.
                        showDialog(tvNotEditableValue, formItemDataList, "", "1")
                    }
                } else if (formItemDataList[position].formFiledName == "d_scope") {
                    //点位位置说明
                    tvNotEditableValue.visibility = View.VISIBLE
                    etFormVale.visibility = View.GONE
                    // d_scope needs a selected outdoor_checktype option before its dialog opens.
                    // That option's value travels into ControlScaleEvent.
                    tvNotEditableValue.setOnClickListener {
                        val formItemData = formItemDataList.first { it.formFiledName == "outdoor_checktype" }
                        if (ObjectUtils.isNotEmpty(itemData)) {
                            val formItemValueSingleChoice = formItemData.formItemValueMultipleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                                val selectedItem = formItemValueSingleChoice!!.firstOrNull { it.isSelected }
                                if (selectedItem != null) {
                                    // Flag "2" makes showDialog use edit type 8194 and parse the
                                    // result as a Double.
                                    showDialog(
                                        tvNotEditableValue,
                                        formItemDataList,
                                        selectedItem.optionsValue,
                                        "2"
                                    )
                                } else {
                                    ToastTintUtils.info("请先选择${formItemData.formItemName}")
                                }
                            }
                        }
                    }
                } else {
                    tvNotEditableValue.visibility = View.GONE
                    etFormVale.visibility = View.VISIBLE
                    // Input types "2" and "3" get a digits or letters key listener; any other type
                    // gets a plain text one.
                    setEditTextType(etFormVale, position)
                    // Hands the EditText and the whole list to the service, which handles writing
                    // typed text back to the items.
                    dynamicFormItemAdapterService.addEditTextChange(etFormVale, formItemDataList)
                }
            }
            //单项选择
            "2" -> {
                rlInputBox.visibility = View.GONE
                etFormVale.visibility = View.GONE
                hvListView.visibility = View.VISIBLE
                tvSelectFormValue.visibility = View.GONE
                tvNotEditableValue.visibility = View.GONE
                rlTextMultiLine.visibility = View.GONE
                if (CollectionUtils.isNotEmpty(itemData.formItemValueSingleChoice)) {
                    // A recycled RecyclerView keeps its layout manager, so a horizontal one is
                    // created only the first time.
                    if (hvListView.layoutManager == null) {
                        val linearLayoutManager = LinearLayoutManager(
                            mContext
                        )
                        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                        hvListView.layoutManager = linearLayoutManager
                    }

                    // A new child adapter is built on every bind over the item's own option list,
                    // so selection state lives in the FormItemValueSingleChoice objects, not in
                    // the adapter.
                    val dynamicFormItemChildAdapter =
                        DynamicFormItemChildAdapter(itemData.formItemValueSingleChoice!!)
                    hvListView.adapter = dynamicFormItemChildAdapter
                    // Must run after the adapter is attached so clicks on the rb_child_item button
                    // reach the service.
                    singleChoiceSelected(dynamicFormItemChildAdapter, itemData)
                } else {
                    hvListView.adapter = null
                }
            }
            //多项选择
            "3" -> {
                rlInputBox.visibility = View.GONE
                etFormVale.visibility = View.GONE
                hvListView.visibility = View.GONE
                tvSelectFormValue.visibility = View.VISIBLE
                tvNotEditableValue.visibility = View.GONE
                rlTextMultiLine.visibility = View.GONE
                val formItemValueMultipleChoice = itemData.formItemValueMultipleChoice
                if (CollectionUtils.isNotEmpty(formItemValueMultipleChoice)) {
                    //找是否有被选择的
                    val itemSelected = formItemValueMultipleChoice!!.firstOrNull { it.isSelected }
                    if (ObjectUtils.isNotEmpty(itemSelected)) {
                        tvSelectFormValue.text = itemSelected!!.optionsValue
                    } else {
                        tvSelectFormValue.text = ""
                    }
                } else {
                    tvSelectFormValue.text = ""
                }
                // The click listener is set on every bind, so it always captures the current row's
                // itemData.
                setDropDownBox(tvSelectFormValue, itemData)
            }
            //下拉框
            "4" -> {
                rlInputBox.visibility = View.GONE
                etFormVale.visibility = View.GONE
                hvListView.visibility = View.GONE
                tvSelectFormValue.visibility = View.VISIBLE
                tvNotEditableValue.visibility = View.GONE
                rlTextMultiLine.visibility = View.GONE
                // The cast needs mContext to be an Activity, otherwise a ClassCastException is
                // thrown. The same applies to every other closeKeyboard call here.
                KeyBoardUtils.closeKeyboard(mContext as Activity?)
            }
            //不可编辑值
            "5" -> {
                rlInputBox.visibility = View.GONE
                etFormVale.visibility = View.GONE
                hvListView.visibility = View.GONE
                tvSelectFormValue.visibility = View.GONE
                tvNotEditableValue.visibility = View.VISIBLE
                rlTextMultiLine.visibility = View.GONE
                tvNotEditableValue.setOnClickListener(null)
                // Matches by the display name, not the field name. With an empty default, the
                // logged-in user's name is shown and also stored in the item so it is kept with
                // the form.
                if (itemData.formItemName.contains("检查人")) {
                    if (StringUtils.isNotEmpty(itemData.formItemValueDefault)) {
                        tvNotEditableValue.text = itemData.formItemValueDefault
                    } else {
                        tvNotEditableValue.text = userInfoTable.userName
                        itemData.formItemValueDefault = userInfoTable.userName
                    }
                } else if (itemData.formItemName.contains("联系方式")) {
                    if (StringUtils.isNotEmpty(itemData.formItemValueDefault)) {
                        tvNotEditableValue.text = itemData.formItemValueDefault
                    } else {
                        // Same fallback for a name containing 联系方式, using the user's phone number.
                        tvNotEditableValue.text = userInfoTable.userPhoneNumber
                        itemData.formItemValueDefault = userInfoTable.userPhoneNumber
                    }
                } else {
                    if (StringUtils.isNotEmpty(itemData.formItemValueDefault)) {
                        tvNotEditableValue.text = itemData.formItemValueDefault
                    } else {
                        // Clears the text so a recycled view shows no value from another row.
                        tvNotEditableValue.text = ""
                    }
                }
            }
            //联动文本框（两个单选）
            "6" -> {
                //点击跳转新页面，通过tag传递position
                rlInputBox.visibility = View.GONE
                etFormVale.visibility = View.GONE
                hvListView.visibility = View.GONE
                tvSelectFormValue.visibility = View.GONE
                tvNotEditableValue.visibility = View.VISIBLE
                rlTextMultiLine.visibility = View.GONE
                // The placeholders "请选择" and "null" are not shown as values, so the hint appears
                // instead. The text is cleared otherwise, so a recycled view keeps no earlier text.
                if (StringUtils.isNotEmpty(formItemDataList[position].formItemValueDefault) && formItemDataList[position].formItemValueDefault != "请选择" && formItemDataList[position].formItemValueDefault != "null") {
                    tvNotEditableValue.text = formItemDataList[position].formItemValueDefault
                } else {
                    tvNotEditableValue.text = ""
                }
                tvNotEditableValue.hint = "请选择"
                // The row opens ThreatObjectActivity with its position, and that activity handles
                // the value.
                setTextClick(tvNotEditableValue, position)
            }
            //多行文本输入框
            "7" -> {
                rlInputBox.visibility = View.GONE
                etFormVale.visibility = View.GONE
                hvListView.visibility = View.GONE
                tvSelectFormValue.visibility = View.GONE
                tvNotEditableValue.visibility = View.GONE
                rlTextMultiLine.visibility = View.VISIBLE
                etDescription.tag = position
                // Treats "null" like empty and clears the text, so recycled text from another row
                // does not leak in.
                if (StringUtils.isNotEmpty(formItemDataList[position].formItemValueDefault) && formItemDataList[position].formItemValueDefault != "null") {
                    etDescription.setText(formItemDataList[position].formItemValueDefault)
                } else {
                    etDescription.setText("")
                }
                // Multi-line text is saved through the same service hook as single-line input, and
                // it finds the row through the tag set above.
                dynamicFormItemAdapterService.addEditTextChange(etDescription, formItemDataList)
            }
            //日期选择器
            "8" -> {
                rlInputBox.visibility = View.GONE
                etFormVale.visibility = View.GONE
                hvListView.visibility = View.GONE
                tvSelectFormValue.visibility = View.GONE
                tvNotEditableValue.visibility = View.VISIBLE
                rlTextMultiLine.visibility = View.GONE

                tvNotEditableValue.hint = "请选择"
                // The stored value is parsed and shown as yyyy-MM-dd only. The stored value keeps
                // the full format set in the picker callback.
                if (StringUtils.isNotEmpty(formItemDataList[position].formItemValueDefault) && formItemDataList[position].formItemValueDefault != "null") {
                    tvNotEditableValue.text = DateUtils.formatDate(
                        DateUtils.parseDate(formItemDataList[position].formItemValueDefault),
                        "yyyy-MM-dd"
                    )
                } else {
                    tvNotEditableValue.text = ""
                }
                // A new picker is built on each click. Its callback captures itemData and this
                // TextView.
                tvNotEditableValue.setOnClickListener(View.OnClickListener {

                    //时间选择器
                    val pvTime = TimePickerBuilder(mContext) { date, _ ->
                        val nowTime = com.xuexiang.xutil.data.DateUtils.getNowMills()
                        // Both times are in milliseconds. A picked day later than now is rejected
                        // with a toast and nothing is stored.
                        val selectTime = com.xuexiang.xutil.data.DateUtils.date2Millis(date)
                        if (selectTime > nowTime) {
                            ToastTintUtils.info("选择时间不能晚于今天")
                        } else {
                            // The text shows only the day, while formItemValueDefault stores
                            // yyyy-MM-dd HH:mm:ss. The picker hides hours, minutes and seconds, so
                            // those parts come from the Date it returns.
                            tvNotEditableValue.text = DateUtils.formatDate(date, "yyyy-MM-dd")
                            itemData.formItemValueDefault = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss")
                        }
                    } //年月日时分秒 的显示与否，不设置则默认全部显示
                        .setTitleText("时间选择器")
                        .setTitleColor(-0xfa8201)
                        .setType(booleanArrayOf(true, true, true, false, false, false))
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build()
                    // The keyboard is closed before showing the picker so it does not cover the
                    // wheels.
                    KeyBoardUtils.closeKeyboard(mContext as Activity?)
                    pvTime.show()
                })
            }

        }

        return view
    }

    /**
     * Input type "2" limits keys to digits and type "3" to letters. Any other value restores a
     * plain text listener.
     */
    private fun setEditTextType(editText: EditText, position: Int) {
        when (formItemDataList[position].formItemValueInputType) {
            "2" -> {
                val numberKeyListener = EditTextUtils.getNumberKeyListener()
                editText.keyListener = numberKeyListener
            }
            "3" -> {
                val lettersKeyListener = EditTextUtils.getLettersKeyListener()
                editText.keyListener = lettersKeyListener
            }
            else -> editText.keyListener = TextKeyListener.getInstance()
        }
    }

    /**
     * Sets a click on the multi-choice text that opens the service's selection view only when the
     * item has options. An empty option list makes the click do nothing.
     */
    private fun setDropDownBox(tvSelectFormValue: TextView, itemData: FormItemData) {
        tvSelectFormValue.setOnClickListener {
            KeyBoardUtils.closeKeyboard(mContext as Activity?)
            val formItemValueMultipleChoice = itemData.formItemValueMultipleChoice
            if (CollectionUtils.isNotEmpty(formItemValueMultipleChoice)) {
                dynamicFormItemAdapterService.showSelectedView(itemData, object : GetDropDownBoxResult {
                    override fun getDropDownBoxResult(formItemValueMultipleChoice: FormItemValueMultipleChoice?) {
                        if (ObjectUtils.isNotEmpty(formItemValueMultipleChoice)) {
                            // A null result is ignored. Otherwise the chosen optionsValue is shown
                            // right away, before the refresh.
                            tvSelectFormValue.text = formItemValueMultipleChoice!!.optionsValue
                            if (itemData.formFiledName == "outdoor_checktype") {
                                // Only a change to outdoor_checktype posts ControlScaleUnitEvent
                                // with the chosen value. d_scope reads this same selection when
                                // its dialog opens.
                                EventBusUtils.post(ControlScaleUnitEvent(true, formItemValueMultipleChoice.optionsValue))
                            }
                            // Re-renders all rows so fields that depend on this choice pick up the
                            // change.
                            notifyDataSetChanged()
                        }
                    }
                })
            }
        }
    }

    /**
     * 威胁人数，点位位置说明
     */
    fun showDialog(tvNotEditableValue: TextView, formItemDataList: List<FormItemData>, optionsValue: String, flag: String) {
        // flag "1" gives edit type 2 and flag "2" gives 8194. Any other flag keeps the starting
        // value of 2.
        var type = 2
        when (flag) {
            "1" -> type = 2
            "2" -> type = 8194
        }
        // The tag must be the Int position set in getView, otherwise the cast throws. The given
        // list is indexed with that position.
        val itemData = formItemDataList[tvNotEditableValue.tag as Int]
        // The dialog always opens with empty text, not the current value, and it cannot be
        // dismissed by tapping outside.
        val myAlertInputDialog =
            MyAlertInputDialog(mContext).builder().setTitle(itemData.formItemName).setEditText("").setEditType(type)
                .setCancelable(false)
        myAlertInputDialog.setPositiveButton("确认") {
            val result = myAlertInputDialog.result
            // An empty result keeps the dialog open and shows an error toast. Only a non-empty
            // result is shown, stored and followed by a dismiss.
            if (StringUtils.isNotEmpty(result)) {
                tvNotEditableValue.text = result
                itemData.formItemValueDefault = result
                if (itemData.formFiledName == "threat_people") {
                    // toInt throws NumberFormatException on text that is not an integer, so the
                    // edit type must keep the input numeric. ControlRiskEvent then carries the
                    // count.
                    val parseInt = result.toInt()
                    EventBusUtils.post(ControlRiskEvent(true, parseInt))
                } else if (itemData.formFiledName == "d_scope") {
                    val parseDouble = result.toDouble()
                    EventBusUtils.post(ControlScaleEvent(true, parseDouble, optionsValue))
                }
                myAlertInputDialog.dismiss()
            } else {
                ToastTintUtils.error("请输入文件夹名称")
            }
        }.setNegativeButton("取消") {
            // Cancel dismisses without storing anything and closes the keyboard.
            myAlertInputDialog.dismiss()
            KeyBoardUtils.closeKeyboard(mContext as Activity?)
        }
        myAlertInputDialog.show()
        // The keyboard is opened after show so the dialog's field can take input.
        KeyBoardUtils.openKeyboard()
    }

    /**
     * 单选情况下的事件
     */
    private fun singleChoiceSelected(
        dynamicFormItemChildAdapter: DynamicFormItemChildAdapter,
        itemData: FormItemData
    ) {
        // Only clicks on the rb_child_item view inside each option reach the listener below.
        dynamicFormItemChildAdapter.addChildClickViewIds(R.id.rb_child_item)
        // The service updates the item's selection for the clicked position, then calls back with
        // the chosen option.
        dynamicFormItemChildAdapter.setOnItemChildClickListener { adapter, view, position ->
            dynamicFormItemAdapterService.singleChoiceSelected(itemData, position, object : SingleChoiceResult {
                override fun getSingleChoiceResult(formItemValueSingleChoice: FormItemValueSingleChoice) {
                    // is_outdoorverify "否" posts ObserveOrNotEvent(false) with this item, and any
                    // other value posts true with null. The comments say this hides or shows the
                    // check time and summary.
                    if (itemData.formFiledName == "is_outdoorverify") {
                        //是否进行室外核查
                        if (formItemValueSingleChoice.optionsValue == "否") {
                            //否，隐藏检查时间  核查摘要
                            EventBusUtils.post(ObserveOrNotEvent(false, itemData))
                            // The refresh follows the post, so the rows re-render after any
                            // listener has changed the shared list.
                            notifyDataSetChanged()
                        } else {
                            //是，显示检查时间  核查摘要
                            EventBusUtils.post(ObserveOrNotEvent(true, null))
                            notifyDataSetChanged()
                        }
                    } else if (itemData.formFiledName == "is_verify_dangepoint") {
                        //是否发现新增点位
                        if (formItemValueSingleChoice.optionsValue == "否") {
                            //否
                            EventBusUtils.post(UnHiddenEvent(false, itemData, null))
                            // is_verify_dangepoint "否" posts UnHiddenEvent(false, item, null). Any
                            // other answer posts true with the whole list instead.
                            notifyDataSetChanged()
                        } else {
                            //是
                            EventBusUtils.post(UnHiddenEvent(true, null, formItemDataList))
                            notifyDataSetChanged()
                        }
                    } else if (itemData.formFiledName == "is_newadd_point") {
                        //是否新增点位
                        if (formItemValueSingleChoice.optionsValue == "是") {
                            //是
                            EventBusUtils.post(HiddenNumEvent(false, formItemDataList))
                            // The mapping is inverted here. "是" posts HiddenNumEvent(false) and
                            // any other answer posts true, both with the whole list.
                            notifyDataSetChanged()
                        } else {
                            //否
                            EventBusUtils.post(HiddenNumEvent(true, formItemDataList))
                            notifyDataSetChanged()
                        }
                    } else {
                        // Other single-choice fields only refresh so the new selection is drawn.
                        notifyDataSetChanged()
                    }
                }
            })
        }
    }

    /**
     * Sends the row position as the "tag" extra. Starting an activity from this context does not
     * add FLAG_ACTIVITY_NEW_TASK, so mContext must be an Activity.
     */
    private fun setTextClick(textView: TextView, position: Int) {
        textView.setOnClickListener {
            val intent: Intent = Intent(mContext, ThreatObjectActivity::class.java)
            intent.putExtra("tag", position)
            mContext.startActivity(intent)
        }
    }

}
