/*
 * Holds one mutable integer under the backtick-quoted property name `$sum`, nested inside Sta.
 */
package com.torrerio.mainmodule.entity.request.monitorStation

import com.torrerio.mainmodule.entity.Poko

@Poko
data class Count(
    var `$sum`: Int
)
