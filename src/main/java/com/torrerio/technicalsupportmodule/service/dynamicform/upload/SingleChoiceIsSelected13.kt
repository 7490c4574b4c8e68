/*
 * Returns true for a single-choice value exactly when its isSelected flag is set; nothing else
 * about the value affects the result.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Predicate

object SingleChoiceIsSelected13 : Predicate<FormItemValueSingleChoice> {

    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.isSelected
    }
}
