/*
 * Wraps one Count statistic; MapClusterRequest embeds it as its sta field.
 */
package com.torrerio.earlywarningmodule.entity.request

import com.torrerio.earlywarningmodule.entity.Poko
import java.io.Serializable

@Poko
data class Sta(
    var count: Count
): Serializable
