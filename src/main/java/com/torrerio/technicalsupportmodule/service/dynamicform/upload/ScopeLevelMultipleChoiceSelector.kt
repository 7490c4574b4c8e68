/*
 * RxJava consumer that marks each multiple-choice option it receives as selected, changing that
 * same object in place and returning nothing.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

internal object ScopeLevelMultipleChoiceSelector : Consumer<FormItemValueMultipleChoice> {
    override fun accept(t: FormItemValueMultipleChoice) {
        t.isSelected = true
    }
}
