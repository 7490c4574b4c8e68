/*
 * Callback that hands one non-null String path to its implementer.
 */
package com.torrerio.technicalsupportmodule.api

interface GetWordPathBack {
    // Its implementers (and callers) take null here, so the parameter is nullable.
    fun getPathBack(path:String?)
}
