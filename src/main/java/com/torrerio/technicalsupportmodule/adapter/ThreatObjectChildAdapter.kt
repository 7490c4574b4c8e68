/*
 * Binds each FormItemValueMultipleChoice to a CheckBox row that shows its optionsValue and
 * isSelected flag. Click handling is added by the parent adapters, which flip isSelected on the
 * same entries.
 */
package com.torrerio.technicalsupportmodule.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import dev.utils.common.ObjectUtils

/**
 * The incoming list is cast to MutableList and handed to BaseQuickAdapter as its data, using the
 * tem_threat_object_child row layout.
 */
class ThreatObjectChildAdapter(data:List<FormItemValueMultipleChoice>) : BaseQuickAdapter<FormItemValueMultipleChoice?, BaseViewHolder>(
    R.layout.tem_threat_object_child, data as MutableList<FormItemValueMultipleChoice?>
){
    override fun convert(baseViewHolder: BaseViewHolder, formItemValueMultipleChoice: FormItemValueMultipleChoice?) {
        val cbMultipleChoice = baseViewHolder.getView<CheckBox>(R.id.cb_ready)
        // A null entry leaves the CheckBox exactly as the recycled holder had it.
        if (ObjectUtils.isNotEmpty(formItemValueMultipleChoice)){
            cbMultipleChoice.text = formItemValueMultipleChoice!!.optionsValue
            cbMultipleChoice.isChecked = formItemValueMultipleChoice.isSelected
        }
    }
}
