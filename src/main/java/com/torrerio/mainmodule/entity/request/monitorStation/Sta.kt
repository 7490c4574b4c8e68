/*
 * Wraps one Count, placing its integer beneath Group in the nested structure.
 */
package com.torrerio.mainmodule.entity.request.monitorStation

import com.torrerio.mainmodule.entity.Poko

@Poko
data class Sta(
    var count: Count
)
