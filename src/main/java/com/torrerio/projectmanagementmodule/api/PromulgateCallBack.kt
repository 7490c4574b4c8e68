/*
 * Receives a list of PromulgateEntity records, which may be null.
 */
package com.torrerio.projectmanagementmodule.api

import com.torrerio.projectmanagementmodule.entity.obj.PromulgateEntity

interface PromulgateCallBack{
    // It is only called with a value that is there (non-null), as its implementations take it.
    fun getPromulgateData(promulgateList: List<PromulgateEntity>)
}
