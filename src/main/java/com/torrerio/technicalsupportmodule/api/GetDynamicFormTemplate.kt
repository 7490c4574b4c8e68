/*
 * Callback that receives a nullable map from String keys to FormItemData lists, so implementers
 * must handle null.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.technicalsupportmodule.entity.response.FormItemData

interface GetDynamicFormTemplate {
    fun getDynamicFormTemplate(parsingFormJson: Map<String, List<FormItemData>>?)
}
