/*
 * RxJava predicate that lets through only multiple-choice options already flagged as selected; the
 * test result is simply the option's current isSelected value.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

internal object SelectedMultipleChoiceFilterAfterDanger : Predicate<FormItemValueMultipleChoice> {
    override fun test(t: FormItemValueMultipleChoice): Boolean {
        return t.isSelected
    }
}
