/*
 * Callback whose single method passes one String, named level, to the implementer.
 */
package com.torrerio.technicalsupportmodule.api

interface SelectDialogCallBack {
    fun getLevel(info: String)
}
