/*
 * Wraps one Count value and, unlike the request class, isn't Serializable.
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko

@Poko
data class Sta(
    var count: Count
)
