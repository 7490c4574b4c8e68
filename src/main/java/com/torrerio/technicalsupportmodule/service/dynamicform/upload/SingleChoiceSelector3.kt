/*
 * RxJava consumer that selects each single-choice option received by assigning true to its
 * isSelected property on the same object.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

internal object SingleChoiceSelector3 : Consumer<FormItemValueSingleChoice> {
    override fun accept(t: FormItemValueSingleChoice) {
        t.isSelected = true
    }
}
