/*
 * Binds each single-choice option to a radio button, with the option text as its label and its
 * isSelected flag as the checked state.
 */
package com.torrerio.technicalsupportmodule.adapter

import android.widget.RadioButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import dev.utils.common.ObjectUtils

class DynamicFormItemChildAdapter (data: List<FormItemValueSingleChoice>):
BaseQuickAdapter<FormItemValueSingleChoice, BaseViewHolder>(R.layout.activity_hidden_fill_in_dynamic_item_child, data as MutableList<FormItemValueSingleChoice>){
    /**
     * The checked state is set again on every bind, so a reused holder never keeps the previous
     * option's check mark. A null option leaves the holder unchanged.
     */
    override fun convert(baseViewHolder: BaseViewHolder, formItemValueSingleChoice: FormItemValueSingleChoice?) {
        val rbChildItem = baseViewHolder.getView<RadioButton>(R.id.rb_child_item)
        if (ObjectUtils.isNotEmpty(formItemValueSingleChoice)) {
            rbChildItem.text = formItemValueSingleChoice!!.optionsValue
            rbChildItem.isChecked = formItemValueSingleChoice!!.isSelected
        }
    }
}
