/*
 * RxJava predicate over single-choice options that returns each option's isSelected flag, so only
 * currently selected options pass the filter.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

internal object SingleChoiceSelectedFilter : Predicate<FormItemValueSingleChoice> {
    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.isSelected
    }
}
