/*
 * RxJava consumer that marks every single-choice option it accepts as selected, setting isSelected
 * to true on that same object.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

internal object SingleChoiceSelector5: Consumer<FormItemValueSingleChoice> {
    override fun accept(t: FormItemValueSingleChoice) {
        t.isSelected = true
    }
}
