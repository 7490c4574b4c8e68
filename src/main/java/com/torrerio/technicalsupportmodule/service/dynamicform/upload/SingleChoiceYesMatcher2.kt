/*
 * RxJava predicate that matches a single-choice option whose optionsValue equals the fixed string
 * literal below; any other value, including null, fails the test.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

internal object SingleChoiceYesMatcher2 : Predicate<FormItemValueSingleChoice> {
    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.optionsValue == "是"
    }
}
