/*
 * Holds two selection flags for a sign-in popup, with destructuring and copying written out by
 * hand.
 */
package com.torrerio.signinmodule.entity.obj

import com.torrerio.signinmodule.entity.Poko
import java.io.Serializable

@Poko
open class SignInSelectPopInfo(
    open var signInCycleSelect: Boolean = false,
    open var signInSpecialSelect: Boolean = false
) : Serializable {

    /**
     * This order sets destructuring: val (cycle, special) = info gives signInCycleSelect, then
     * signInSpecialSelect.
     */
    operator fun component1(): Boolean = signInCycleSelect

    operator fun component2(): Boolean = signInSpecialSelect

    /**
     * Returns a new instance. Arguments left out keep their current values, so
     * copy(signInSpecialSelect = true) leaves the cycle flag as it was.
     */
    fun copy(
        signInCycleSelect: Boolean = this.signInCycleSelect,
        signInSpecialSelect: Boolean = this.signInSpecialSelect
    ): SignInSelectPopInfo = SignInSelectPopInfo(signInCycleSelect, signInSpecialSelect)
}
