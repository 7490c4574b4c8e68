/*
 * Holds a single Count, which links Group down to the $sum value.
 */
package com.torrerio.mainmodule.entity.request.geohazard

import com.torrerio.mainmodule.entity.Poko

@Poko
data class Sta(
    var count: Count
)
