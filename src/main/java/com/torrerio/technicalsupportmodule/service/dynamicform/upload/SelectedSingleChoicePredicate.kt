/*
 * Lets through only the single-choice options whose isSelected flag is true, for use as an RxJava
 * filter step.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Predicate

internal object SelectedSingleChoicePredicate : Predicate<FormItemValueSingleChoice> {
    override fun test(it: FormItemValueSingleChoice): Boolean {
        return it.isSelected
    }
}
