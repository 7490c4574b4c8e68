/*
 * Callback reporting an upload result as a single success flag.
 */
package com.torrerio.patrolmodule.api

interface GetSuperviseResultData {

    //成功以后通知加载新的数据
    fun getSuperviseResultData(isUploadSuccess:Boolean)
}
