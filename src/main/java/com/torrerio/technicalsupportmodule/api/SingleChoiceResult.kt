/*
 * Callback that receives one FormItemValueSingleChoice value through a single method call.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

interface SingleChoiceResult {
    fun getSingleChoiceResult(formItemValueSingleChoice: FormItemValueSingleChoice)
}
