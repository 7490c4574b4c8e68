/*
 * Consumer that behaves the same as MultipleChoiceDeselect: it sets isSelected to false in place,
 * and repeating the call changes nothing.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceDeselectAgain : Consumer<FormItemValueMultipleChoice> {
    override fun accept(it: FormItemValueMultipleChoice) {
        it.isSelected = false
    }
}
