/*
 * Resets a single-choice value's isSelected flag to false, mutating the given object and returning
 * nothing to the caller.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Consumer

object SingleChoiceDeselect10 : Consumer<FormItemValueSingleChoice> {

    override fun accept(t: FormItemValueSingleChoice) {
        t.isSelected = false
    }
}
