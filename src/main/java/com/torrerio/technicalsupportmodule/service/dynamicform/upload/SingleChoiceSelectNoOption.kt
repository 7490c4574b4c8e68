/*
 * Consumer that sets isSelected to true in place, exactly like SingleChoiceSelectYesOption, so the
 * result depends only on which items reach it.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

object SingleChoiceSelectNoOption : Consumer<FormItemValueSingleChoice> {
    override fun accept(it: FormItemValueSingleChoice) {
        it.isSelected = true
    }
}
