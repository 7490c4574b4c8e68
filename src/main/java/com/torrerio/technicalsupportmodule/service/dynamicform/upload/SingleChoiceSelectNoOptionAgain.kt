/*
 * Consumer that sets a single-choice item's isSelected to true in place, with the same code as
 * SingleChoiceSelectNoOption and SingleChoiceSelectYesOption.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

object SingleChoiceSelectNoOptionAgain : Consumer<FormItemValueSingleChoice> {
    override fun accept(it: FormItemValueSingleChoice) {
        it.isSelected = true
    }
}
