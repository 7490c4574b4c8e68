/*
 * Callback that reports whether an upload succeeded as a Boolean flag.
 */
package com.torrerio.publictaskmodule.api

interface UploadSuccessBack {
    fun getTaskDetailsBack(upload:Boolean)
}
