/*
 * Consumer that behaves the same as MultipleChoiceDeselect: it sets the multiple-choice item's
 * isSelected to false in place and returns nothing.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceDeselectThird : Consumer<FormItemValueMultipleChoice> {
    override fun accept(it: FormItemValueMultipleChoice) {
        it.isSelected = false
    }
}
