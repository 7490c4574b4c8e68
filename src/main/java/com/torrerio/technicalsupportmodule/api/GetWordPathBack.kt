/*
 * Callback that hands one non-null String path to its implementer.
 */
package com.torrerio.technicalsupportmodule.api

interface GetWordPathBack {
    fun getPathBack(path:String)
}
