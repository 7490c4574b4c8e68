/*
 * Unselects every multiple-choice value it consumes by assigning false to isSelected; it keeps no
 * state and can be shared across subscriptions.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceDeselect12 : Consumer<FormItemValueMultipleChoice> {

    override fun accept(t: FormItemValueMultipleChoice) {
        t.isSelected = false
    }
}
