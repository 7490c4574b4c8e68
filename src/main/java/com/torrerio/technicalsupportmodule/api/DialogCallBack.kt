/*
 * Callback with one method that passes a single String result to its implementer.
 */
package com.torrerio.technicalsupportmodule.api

interface DialogCallBack {
    fun getInfo(info: String)
}
