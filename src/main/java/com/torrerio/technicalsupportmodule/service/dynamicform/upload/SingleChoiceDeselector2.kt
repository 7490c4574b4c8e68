/*
 * RxJava consumer that marks each incoming single-choice option as unselected by writing false to
 * its isSelected flag in place.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

internal object SingleChoiceDeselector2 : Consumer<FormItemValueSingleChoice> {
    override fun accept(t: FormItemValueSingleChoice) {
        t.isSelected = false
    }
}
