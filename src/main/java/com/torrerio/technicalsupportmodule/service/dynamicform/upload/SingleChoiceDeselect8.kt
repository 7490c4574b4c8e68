/*
 * Unselects a single-choice value in place; running it on an already unselected value has no
 * further effect on that value.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Consumer

object SingleChoiceDeselect8 : Consumer<FormItemValueSingleChoice> {

    override fun accept(t: FormItemValueSingleChoice) {
        t.isSelected = false
    }
}
