/*
 * Makes the option at childPosition the selected single choice and resumes a suspended coroutine
 * with it. The first option already marked selected is compared to it by optionsValue. If they are
 * equal, that option is returned unchanged. Otherwise it is unselected before the option at
 * childPosition is marked.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

/**
 * childPosition must be a valid index into the list, or the lookups below throw.
 */
internal class SingleChoiceSelectedChildRunnable(
    private val formItemValueSingleChoice: List<FormItemValueSingleChoice>?,
    private val childPosition: Int,
    private val continuation: CancellableContinuation<FormItemValueSingleChoice?>
) : Runnable {
    override fun run() {
        when {
            CollectionUtils.isNotEmpty(formItemValueSingleChoice) -> {
                val selectedChild = formItemValueSingleChoice!!.find { it.isSelected }
                when {
                    ObjectUtils.isNotEmpty(selectedChild) -> {
                        // For example, with options A and B, A selected and childPosition 1, A is
                        // compared to B, the else branch runs, and the coroutine resumes with B.
                        if (selectedChild!!.optionsValue == formItemValueSingleChoice[childPosition].optionsValue) {
                            continuation.resume(selectedChild)
                        } else {
                            selectedChild.isSelected = false
                            formItemValueSingleChoice[childPosition].isSelected = true
                            continuation.resume(formItemValueSingleChoice[childPosition])
                        }
                    }
                    else -> {
                        formItemValueSingleChoice[childPosition].isSelected = true
                        continuation.resume(formItemValueSingleChoice[childPosition])
                    }
                }
            }
        }
    }

}
