/*
 * Reports whether a single-choice value is selected by returning its isSelected flag, letting an
 * RxJava filter pass only selected options.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Predicate

object SingleChoiceIsSelected1 : Predicate<FormItemValueSingleChoice> {

    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.isSelected
    }
}
