/*
 * Standalone holder of an Int `$sum`, not Serializable, unlike the nested Count.
 */
package com.torrerio.earlywarningmodule.entity.request

import com.torrerio.earlywarningmodule.entity.Poko

@Poko
data class Count(
   var `$sum`:Int
)
