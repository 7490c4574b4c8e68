/*
 * RxJava consumer that flags every multiple-choice option it receives as selected by setting
 * isSelected to true on the object itself.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

internal object MultipleChoiceSelector: Consumer<FormItemValueMultipleChoice> {
    override fun accept(t: FormItemValueMultipleChoice) {
        t.isSelected = true
    }
}
