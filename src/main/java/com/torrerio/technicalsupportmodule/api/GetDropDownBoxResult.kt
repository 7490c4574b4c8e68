/*
 * Callback that receives one FormItemValueMultipleChoice value, leaving its handling to the
 * implementer.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

interface GetDropDownBoxResult {
    fun getDropDownBoxResult(formItemValueMultipleChoice: FormItemValueMultipleChoice)
}
