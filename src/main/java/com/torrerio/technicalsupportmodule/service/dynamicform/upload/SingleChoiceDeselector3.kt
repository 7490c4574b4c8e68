/*
 * RxJava consumer that deselects each single-choice option it is given by setting its isSelected
 * flag to false in place.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

internal object SingleChoiceDeselector3 : Consumer<FormItemValueSingleChoice> {
    override fun accept(t: FormItemValueSingleChoice) {
        t.isSelected = false
    }
}
