/*
 * Consumer that behaves the same as SingleChoiceClearSelection: it sets isSelected to false in
 * place, and repeating the call has no further effect.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

object SingleChoiceClearSelectionAgain : Consumer<FormItemValueSingleChoice> {
    override fun accept(it: FormItemValueSingleChoice) {
        it.isSelected = false
    }
}
