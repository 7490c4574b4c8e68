/*
 * Predicate over single-choice values that passes through whatever isSelected holds, keeping
 * selected options and rejecting the rest.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Predicate

object SingleChoiceIsSelected11 : Predicate<FormItemValueSingleChoice> {

    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.isSelected
    }
}
