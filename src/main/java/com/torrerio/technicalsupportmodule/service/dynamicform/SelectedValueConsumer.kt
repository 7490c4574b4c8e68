/*
 * Marks the option an RxJava stream emits as selected, then resumes the waiting coroutine with it.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

internal class SelectedValueConsumer(private val continuation: CancellableContinuation<FormItemValueMultipleChoice>) :
    Consumer<FormItemValueMultipleChoice> {
    override fun accept(it: FormItemValueMultipleChoice) {
        it.isSelected = true
        // A continuation can be resumed only once, so the stream feeding this consumer must emit
        // at most one option.
        continuation.resume(it)
    }
}
