/*
 * Stateless Consumer that sets a multiple-choice item's isSelected to false in place; items that
 * are already cleared stay unchanged.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceClearSelection : Consumer<FormItemValueMultipleChoice> {
    override fun accept(it: FormItemValueMultipleChoice) {
        it.isSelected = false
    }
}
