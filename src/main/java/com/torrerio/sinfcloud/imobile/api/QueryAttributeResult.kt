/*
 * Callback that delivers a whole list of DataLoadAttributeTable query results at once.
 */
package com.torrerio.sinfcloud.imobile.api

import com.torrerio.databaselibrary.table.DataLoadAttributeTable

interface QueryAttributeResult {
    fun getQueryAttributeResult(attributeList: List<DataLoadAttributeTable>)
}
