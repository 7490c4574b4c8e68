/*
 * RxJava predicate that keeps only multiple-choice options whose isSelected flag is currently
 * true, so every unselected option drops out of the stream.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

internal object SelectedMultipleChoiceFilter : Predicate<FormItemValueMultipleChoice> {
    override fun test(t: FormItemValueMultipleChoice): Boolean {
        return t.isSelected
    }
}
