/*
 * RxJava predicate that passes a single-choice option only when its optionsValue equals the fixed
 * string literal compared below, character for character.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

internal object SingleChoiceYesMatcher : Predicate<FormItemValueSingleChoice> {
    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.optionsValue == "是"
    }
}
