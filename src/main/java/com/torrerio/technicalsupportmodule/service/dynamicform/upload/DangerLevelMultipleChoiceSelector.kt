/*
 * RxJava consumer that sets isSelected to true on each multiple-choice option handed to it,
 * updating that same object in place.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

internal object DangerLevelMultipleChoiceSelector : Consumer<FormItemValueMultipleChoice> {
    override fun accept(t: FormItemValueMultipleChoice) {
        t.isSelected = true
    }
}
