/*
 * Writes false into a single-choice value's isSelected flag; as a stateless object it can be
 * reused by any number of streams.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Consumer

object SingleChoiceDeselect6 : Consumer<FormItemValueSingleChoice> {

    override fun accept(t: FormItemValueSingleChoice) {
        t.isSelected = false
    }
}
