/*
 * Consumer that behaves the same as SingleChoiceSelectYesOption: it marks the given single-choice
 * item selected by setting isSelected to true in place.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

object SingleChoiceSelectYesOptionAgain : Consumer<FormItemValueSingleChoice> {
    override fun accept(it: FormItemValueSingleChoice) {
        it.isSelected = true
    }
}
