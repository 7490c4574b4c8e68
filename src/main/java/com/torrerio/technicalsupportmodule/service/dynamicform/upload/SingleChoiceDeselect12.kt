/*
 * Stateless RxJava Consumer that clears isSelected on each single-choice value it consumes,
 * whatever that value's earlier selection state.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Consumer

object SingleChoiceDeselect12 : Consumer<FormItemValueSingleChoice> {

    override fun accept(t: FormItemValueSingleChoice) {
        t.isSelected = false
    }
}
