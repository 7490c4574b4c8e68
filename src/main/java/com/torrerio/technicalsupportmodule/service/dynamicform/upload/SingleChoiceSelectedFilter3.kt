/*
 * RxJava predicate that returns a single-choice option's isSelected flag, so a filter using it
 * keeps selected options and discards unselected ones.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

internal object SingleChoiceSelectedFilter3 : Predicate<FormItemValueSingleChoice> {
    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.isSelected
    }
}
