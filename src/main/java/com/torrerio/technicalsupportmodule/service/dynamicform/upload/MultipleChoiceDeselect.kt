/*
 * Consumer with the same effect as MultipleChoiceClearSelection: it writes false to the item's
 * isSelected flag in place and returns nothing.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceDeselect : Consumer<FormItemValueMultipleChoice> {
    override fun accept(it: FormItemValueMultipleChoice) {
        it.isSelected = false
    }
}
