/*
 * Fills a list of form items, one row per FormItemData, each headed by a CheckBox whose checked
 * state lives in the item's formItemNameCheck flag. Clicking that title flips the flag and redraws
 * every row. getView then shows or hides the row's text input or nested option list, based on the
 * flag and on formItemValueType. Option lists are drawn by a ThreatObjectChildAdapter, and their
 * click handler flips isSelected directly on the entries of the caller's FormItemData. Text input
 * is handed to DynamicFormItemAdapterService along with the whole list.
 */
package com.torrerio.technicalsupportmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.torrerio.databaselibrary.table.UserInfoTable
import com.torrerio.sinfcloud.basecomponent.utils.GetUserInfoUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyRecyclerVieW
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.torrerio.technicalsupportmodule.service.dynamicform.DynamicFormItemAdapterService

import dev.utils.app.EditTextUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlinx.coroutines.CoroutineScope

/**
 * Both defaults are built from the same context when the adapter is constructed. The user lookup
 * uses !!, so construction throws if GetUserInfoUtils.getInstance() returns null. The list is only
 * read and its elements changed, so getCount stays fixed.
 */
class SelectAdapter(
    private val mContext: Context,
    private val formItemDataList: List<FormItemData>,
    private val scope: CoroutineScope,
    private val dynamicFormItemAdapterService: DynamicFormItemAdapterService = DynamicFormItemAdapterService(
        mContext, scope
    ),
    private val userInfoTable: UserInfoTable = GetUserInfoUtils.instance!!
            .getUserInfo(mContext)
) : BaseAdapter() {

    override fun getCount(): Int = formItemDataList.size

    override fun getItem(p0: Int): Any = formItemDataList[p0]

    /**
     * Ids are plain positions; for example, the third row has id 2.
     */
    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View {
        // A recycled row is reused as it is, so every piece of state below (text, check,
        // visibility, adapter) has to be set again on each call or it would show another
        // position's values.
        val inflateView = p1 ?: LayoutInflater.from(mContext).inflate(R.layout.item_select, null)
        val rgFather = AbViewHolder.get<LinearLayout>(inflateView, R.id.rg_father)
        val titleItem = AbViewHolder.get<CheckBox>(inflateView, R.id.rb_title_item)
        val hvListView = AbViewHolder.get<RecyclerView>(inflateView, R.id.hv_recycler_view)
        val llInput = AbViewHolder.get<LinearLayout>(inflateView, R.id.ll_input)
        val etFormVale = AbViewHolder.get<EditText>(inflateView, R.id.et_input_content)
        val lineView = AbViewHolder.get<View>(inflateView, R.id.line_view)
        val formItemData = formItemDataList[p0]
        titleItem.text = formItemData.formItemName
        titleItem.isChecked = formItemData.formItemNameCheck
        // The position is stored on the tag and read back in the branches below; within this call
        // it always equals p0.
        titleItem.tag = p0
        // The listener captures p0 and is replaced on every bind, so a recycled row toggles the
        // item it currently shows, not the one it showed before.
        titleItem.setOnClickListener {
            formItemDataList[p0].run {
                formItemNameCheck = !formItemNameCheck
            }
            // Redrawing all rows is what makes the input box or option list appear or disappear
            // after the flag flips.
            notifyDataSetChanged()
        }
        when (formItemData.formItemValueType) {
            "1" -> {
                //输入框
                hvListView.visibility = View.GONE
                etFormVale.tag = p0
                // Clearing the text when there is no default stops a recycled row from keeping
                // another item's input.
                if (StringUtils.isNotEmpty(formItemDataList[p0].formItemValueDefault)) {
                    etFormVale.setText(formItemDataList[p0].formItemValueDefault)
                } else {
                    etFormVale.setText("")
                }

                // The input area is visible only while the title is checked.
                if (formItemDataList[titleItem.tag as Int].formItemNameCheck) {
                    llInput.visibility = View.VISIBLE

                } else {
                    llInput.visibility = View.GONE
                }

                // This runs on every bind, passing the EditText (tagged with its position above)
                // and the full list to the service, which handles the text changes.
                dynamicFormItemAdapterService.addEditTextChange(etFormVale, formItemDataList)
            }

            "2" -> {
                // This type shows neither the input area nor the option list, whatever the check
                // state.
                llInput.visibility = View.GONE
                hvListView.visibility = View.GONE
                formItemDataList[p0].formItemValueDefault =
                    formItemDataList[p0].formItemValueDefault

            }

            "3" -> {
                llInput.visibility = View.GONE
                hvListView.visibility = View.GONE
            }
            "4" -> {

                llInput.visibility = View.GONE

                // The option list follows the title's check state; its contents are still rebound
                // below even while hidden.
                if (formItemDataList[titleItem.tag as Int].formItemNameCheck) {
                    hvListView.visibility = View.VISIBLE
                } else {
                    hvListView.visibility = View.GONE
                }
                if (CollectionUtils.isNotEmpty(formItemData.formItemValueMultipleChoice)) {
                    // The layout manager is created only once per row view; a recycled view keeps
                    // the one it already has.
                    if (hvListView.layoutManager == null) {
                        val linearLayoutManager =
                            MyRecyclerVieW()
                        //适应不定高度
                        linearLayoutManager.isAutoMeasureEnabled = true
                        hvListView.layoutManager =
                            linearLayoutManager
                    }
                    // A new child adapter is built on every bind over the item's own option list.
                    val choice = ThreatObjectChildAdapter(
                        formItemData.formItemValueMultipleChoice!!
                    )
                    hvListView.adapter = choice
                    singleChoiceSelected(choice, formItemData)
                } else {
                    hvListView.adapter = null
                }
            }
            "5" -> {
                llInput.visibility = View.GONE
                hvListView.visibility = View.GONE
            }
        }

        return inflateView
    }

    /**
     * Enables the field and picks a key listener: type "2" gets the number listener and "3" the
     * letters one. Any other type keeps whatever listener the EditText already had.
     */
    private fun setEditTextType(editText: EditText, position: Int) {
        editText.isEnabled = true
        val type = formItemDataList[position].formItemValueInputType
        if (type == "2") {
            editText.keyListener = EditTextUtils.getNumberKeyListener()
        } else if (type == "3") {
            editText.keyListener = EditTextUtils.getLettersKeyListener()
        }
    }

    /**
     * 多选
     */
    fun singleChoiceSelected(threatObjectChildAdapter: ThreatObjectChildAdapter, formItemData: FormItemData) {
        // Only taps on the cb_ready CheckBox inside an option row reach the listener below.
        threatObjectChildAdapter.addChildClickViewIds(R.id.cb_ready)
        threatObjectChildAdapter.setOnItemChildClickListener { adapter, view, position ->
            //选中
            if (formItemData.formItemNameCheck) {
                val formItemValueMultipleChoice =
                    formItemData.formItemValueMultipleChoice?.get(position)
                // Null entries in the option list are skipped rather than dereferenced.
                if (ObjectUtils.isNotEmpty(formItemValueMultipleChoice)) {
                    formItemValueMultipleChoice!!.run {
                        isSelected = !isSelected
                    }
                }
            } else {
                //请先选择此类型
                ToastUtil.show("请先选择此类型")
            }
        }
    }


}
