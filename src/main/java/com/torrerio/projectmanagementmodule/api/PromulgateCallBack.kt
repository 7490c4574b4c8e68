/*
 * Receives a list of PromulgateEntity records, which may be null.
 */
package com.torrerio.projectmanagementmodule.api

import com.torrerio.projectmanagementmodule.entity.obj.PromulgateEntity

interface PromulgateCallBack{
    fun getPromulgateData(promulgateList: List<PromulgateEntity>?)
}
