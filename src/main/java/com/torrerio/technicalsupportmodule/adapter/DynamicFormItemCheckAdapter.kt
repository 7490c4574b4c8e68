/*
 * Shows a read-only view of a filled-in form, one row per FormItemData with the item's name and
 * its stored value. getView reuses the recycled row or inflates a new one, then finds the name,
 * single-line value, multi-line container and description views. The formItemValueType code then
 * decides which of those views hold the value and how the value is taken from the item: plain
 * text, the chosen option of a choice list, or a date reformatted. Rows are bound from the
 * constructor list alone and nothing is written back to the items.
 */
package com.torrerio.technicalsupportmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.response.FormItemData

import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * The adapter reads the list it was given and never copies or changes it, so the row count and row
 * contents follow that list.
 */
class DynamicFormItemCheckAdapter (private val mContext: Context, private val formItemDataList: List<FormItemData>):
        BaseAdapter() {
    override fun getCount(): Int {
        return formItemDataList.size
    }

    /**
     * Returns the FormItemData itself, so a position outside the list throws rather than returning
     * null.
     */
    override fun getItem(position: Int): Any {
        return formItemDataList.get(position)
    }

    /**
     * The id is the position, so ids are not stable when items are added, removed or reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused as is and only the views set in the branch below change.
        // Inflating with a null parent means the root's layout_ attributes are not applied from a
        // parent.
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.activity_hidden_fill_in_check_item, null)
        val tvItemName = AbViewHolder.get<TextView>(view, R.id.tv_form_item_name)
        val tvItemValue = AbViewHolder.get<TextView>(view, R.id.tv_not_editable_value)
        val rlTextMultiLine = AbViewHolder.get<RelativeLayout>(view, R.id.rl_text_multi)
        val etDescription = AbViewHolder.get<TextView>(view, R.id.tv_suggest_desc)
        val formItemData = formItemDataList[position]
        // Only a non-empty item is bound, and an empty item leaves the row's views untouched.
        if (ObjectUtils.isNotEmpty(formItemData)) {
            tvItemName.text = formItemData.formItemName
            val itemStyle = formItemData.formItemValueType
            tvItemValue.visibility = View.VISIBLE
            // the value type code decides how the stored value is shown
            when (itemStyle) {
                "1" -> {
                    rlTextMultiLine.setVisibility(View.GONE)
                    etDescription.setVisibility(View.GONE)
                    // Code "1": an empty value and the literal text "null" both show as blank.
                    tvItemValue.text = if (StringUtils.isNotEmpty(formItemData.formItemValueDefault) &&
                            formItemData.formItemValueDefault != "null") {
                        formItemData.formItemValueDefault
                    } else {
                        ""
                    }
                }
                "2" -> {
                    rlTextMultiLine.setVisibility(View.GONE)
                    etDescription.setVisibility(View.GONE)
                    val formItemValueSingleChoiceList =
                            formItemData.formItemValueSingleChoice
                    if (CollectionUtils.isNotEmpty(formItemValueSingleChoiceList)) {
                        // Code "2": the first option with isSelected set is shown. No options, or
                        // none selected, gives a blank value.
                        val choiceSelected =
                                formItemValueSingleChoiceList!!.firstOrNull { it.isSelected }
                        if (ObjectUtils.isNotEmpty(choiceSelected)) {
                            tvItemValue.text = choiceSelected!!.optionsValue
                        } else {
                            tvItemValue.text = ""
                        }
                    } else {
                        tvItemValue.text = ""
                    }
                }
                "3" -> {
                    rlTextMultiLine.setVisibility(View.GONE)
                    etDescription.setVisibility(View.GONE)
                    val formItemValueMultipleChoiceList =
                            formItemData.formItemValueMultipleChoice
                    if (CollectionUtils.isNotEmpty(formItemValueMultipleChoiceList)) {
                        // Code "3": only the first selected option is shown. If three options are
                        // selected, only the earliest of them in the list appears.
                        val itemSelected =
                                formItemValueMultipleChoiceList!!.firstOrNull { it.isSelected }
                        if (ObjectUtils.isNotEmpty(itemSelected)) {
                            tvItemValue.text = itemSelected!!.optionsValue
                        } else {
                            tvItemValue.text = ""
                        }
                    } else {
                        tvItemValue.text = ""
                    }
                }
                "4" -> {
                    rlTextMultiLine.setVisibility(View.GONE)
                    etDescription.setVisibility(View.GONE)
                    // Codes "4" and "5" copy the default value straight into the single-line view
                    // without an emptiness check.
                    tvItemValue.text = formItemData.formItemValueDefault
                }
                "5" -> {
                    rlTextMultiLine.setVisibility(View.GONE)
                    etDescription.setVisibility(View.GONE)
                    tvItemValue.text = formItemData.formItemValueDefault
                }
                "6" -> {
                    rlTextMultiLine.setVisibility(View.GONE)
                    etDescription.setVisibility(View.GONE)
                    // Code "6": an empty default shows as blank.
                    if (StringUtils.isNotEmpty(formItemDataList[position].formItemValueDefault)) {
                        tvItemValue.text = formItemDataList[position].formItemValueDefault
                    } else {
                        tvItemValue.text = ""
                    }
                }
                "7" -> {
                    // Code "7" is the only case that uses the multi-line area. The single-line
                    // value is hidden and the text goes into the description view instead.
                    tvItemValue.visibility = View.GONE
                    rlTextMultiLine.setVisibility(View.VISIBLE)
                    etDescription.setVisibility(View.VISIBLE)
                    if (StringUtils.isNotEmpty(formItemDataList[position].formItemValueDefault)) {
                        etDescription.text = formItemDataList[position].formItemValueDefault
                    } else {
                        etDescription.text = ""
                    }
                }
                "8" -> {
                    rlTextMultiLine.setVisibility(View.GONE)
                    etDescription.setVisibility(View.GONE)

                    if (StringUtils.isNotEmpty(formItemDataList[position].formItemValueDefault)) {
                        val currentDate = formItemDataList[position].formItemValueDefault
                        // Code "8": the stored text is parsed as a date and written back in
                        // year-month-day form, so any time part is dropped.
                        tvItemValue.text = DateUtils.formatDate(DateUtils.parseDate(currentDate),"yyyy-MM-dd")
                    } else {
                        tvItemValue.text = ""
                    }
                }
                else -> {
                    // An unknown code blanks the value and leaves the multi-line views' visibility
                    // as the recycled row had it.
                    tvItemValue.text = ""
                }
            }
        }
        return view
    }
}
