/*
 * Stateless RxJava Consumer that sets a single-choice item's isSelected to false in place; calling
 * it on an already cleared item changes nothing.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

object SingleChoiceClearSelection : Consumer<FormItemValueSingleChoice> {
    override fun accept(it: FormItemValueSingleChoice) {
        it.isSelected = false
    }
}
