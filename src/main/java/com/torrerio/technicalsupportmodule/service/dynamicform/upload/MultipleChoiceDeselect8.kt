/*
 * Resets a multiple-choice value to unselected; repeating the call on an already unselected value
 * leaves it unchanged, so it is idempotent.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceDeselect8 : Consumer<FormItemValueMultipleChoice> {

    override fun accept(t: FormItemValueMultipleChoice) {
        t.isSelected = false
    }
}
