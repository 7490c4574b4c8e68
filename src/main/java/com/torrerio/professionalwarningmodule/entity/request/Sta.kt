/*
 * Wraps one Count value and, unlike the request class, isn't Serializable.
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko

// Its users build it empty (Kotlin can't call the no-arg constructor that @Poko makes) and fill it, so the fields have defaults.
@Poko
data class Sta(
    var count: Count = Count()
)
