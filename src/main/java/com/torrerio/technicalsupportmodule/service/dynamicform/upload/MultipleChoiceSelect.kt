/*
 * Stateless Consumer that sets a multiple-choice item's isSelected to true in place and leaves the
 * selection state of other items unchanged.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceSelect : Consumer<FormItemValueMultipleChoice> {
    override fun accept(it: FormItemValueMultipleChoice) {
        it.isSelected = true
    }
}
