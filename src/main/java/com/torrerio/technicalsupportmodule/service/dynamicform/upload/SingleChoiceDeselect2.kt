/*
 * Clears the selection of a single-choice value by setting isSelected to false in place; it holds
 * no state of its own.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Consumer

object SingleChoiceDeselect2 : Consumer<FormItemValueSingleChoice> {

    override fun accept(t: FormItemValueSingleChoice) {
        t.isSelected = false
    }
}
