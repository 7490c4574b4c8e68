/*
 * Holds one summed integer under the key "$sum".
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko

/**
 * The backticks let the name keep its leading "$".
 */
@Poko
data class Count(
    var `$sum`: Int
)
