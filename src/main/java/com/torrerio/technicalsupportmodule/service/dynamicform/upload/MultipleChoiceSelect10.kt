/*
 * Marks a multiple-choice value selected by setting isSelected to true; calling it again on an
 * already selected value changes nothing.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceSelect10 : Consumer<FormItemValueMultipleChoice> {

    override fun accept(t: FormItemValueMultipleChoice) {
        t.isSelected = true
    }
}
