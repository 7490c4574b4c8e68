/*
 * RxJava predicate that passes a single-choice option only if its optionsValue is equal to the
 * fixed string literal compared below, with no trimming.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

internal object SingleChoiceYesMatcher3: Predicate<FormItemValueSingleChoice> {
    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.optionsValue == "是"
    }
}
