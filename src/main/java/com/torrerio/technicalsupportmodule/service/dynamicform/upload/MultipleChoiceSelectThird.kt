/*
 * Consumer that behaves the same as MultipleChoiceSelect: it sets the multiple-choice item's
 * isSelected to true in place and returns nothing.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceSelectThird : Consumer<FormItemValueMultipleChoice> {
    override fun accept(it: FormItemValueMultipleChoice) {
        it.isSelected = true
    }
}
