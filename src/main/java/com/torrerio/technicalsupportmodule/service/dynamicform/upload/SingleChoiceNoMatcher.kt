/*
 * RxJava predicate that passes a single-choice option only when its optionsValue exactly equals
 * the fixed string literal used in the comparison below.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

internal object SingleChoiceNoMatcher : Predicate<FormItemValueSingleChoice> {
    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.optionsValue == "否"
    }
}
