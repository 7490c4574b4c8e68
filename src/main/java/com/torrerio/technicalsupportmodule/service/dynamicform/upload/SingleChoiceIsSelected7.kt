/*
 * Tests a single-choice value on its isSelected flag alone, yielding true only when that value is
 * currently marked as selected.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Predicate

object SingleChoiceIsSelected7 : Predicate<FormItemValueSingleChoice> {

    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.isSelected
    }
}
