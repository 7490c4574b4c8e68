/*
 * Immutable record of one lost-credit condition: its name, state, rules, description and time.
 */
package com.torrerio.creditsystemmodule.entity.obj

import com.torrerio.creditsystemmodule.entity.Poko

/**
 * Unlike the other entities shown, this one is not Serializable.
 */
@Poko
data class LostCreditCondition(
    val name: String = "",
    val state: String = "",
    val rules: String = "",
    val desc: String = "",
    val time: String = ""
)
