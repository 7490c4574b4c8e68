/*
 * Clears isSelected on each multiple-choice value it receives, mutating the item in place as a
 * stateless RxJava Consumer.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Consumer

object MultipleChoiceDeselect2 : Consumer<FormItemValueMultipleChoice> {

    override fun accept(t: FormItemValueMultipleChoice) {
        t.isSelected = false
    }
}
