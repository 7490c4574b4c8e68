/*
 * Suspends until the service works out which choice of the form item matches selectResult, then
 * passes that choice to the callback.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import com.torrerio.technicalsupportmodule.api.GetDropDownBoxResult
import com.torrerio.technicalsupportmodule.entity.response.FormItemData

internal suspend fun selectValueAndReport(
    service: DynamicFormItemAdapterService,
    selectResult: String,
    formItemData: FormItemData,
    result: GetDropDownBoxResult
) {
    val formItemValueMultipleChoice =
        service.getSelectedValue(selectResult, formItemData.formItemValueMultipleChoice)
    // The callback runs only after the suspension has resumed.
    result.getDropDownBoxResult(formItemValueMultipleChoice)
}
