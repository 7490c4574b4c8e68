/*
 * Callback interface that reports, through one boolean flag, whether dynamic warning work
 * finished.
 */
package com.torrerio.meteorologicalmodule.api

interface DynamicWarningResult {
    fun getDynamicWarningResult(isFinish: Boolean)
}
