/*
 * Holds one summed integer under the key "$sum".
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko

/**
 * The backticks let the name keep its leading "$".
 */
// Its users build it empty (Kotlin can't call the no-arg constructor that @Poko makes) and fill it, so the fields have defaults.
@Poko
data class Count(
    var `$sum`: Int = 0
)
