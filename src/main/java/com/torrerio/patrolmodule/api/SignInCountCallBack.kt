/*
 * Single-method callback that hands the number of sign-ins found to its implementer.
 */
package com.torrerio.patrolmodule.api

interface SignInCountCallBack {
    fun getCountCallBack(count: Int)
}
