/*
 * Sets isSelected to false on every multiple-choice value passed in; the object holds no state, so
 * one instance serves all streams.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceDeselect4 : Consumer<FormItemValueMultipleChoice> {

    override fun accept(t: FormItemValueMultipleChoice) {
        t.isSelected = false
    }
}
