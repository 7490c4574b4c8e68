/*
 * Serializable name and id pair with a mutable selection flag.
 */
package com.torrerio.realtimeearlymodule.entity.response

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

@Poko
data class ObjectTypeData(
   var  objectTypeName: String,
   var  objectTypeId: String,
   var  isSelected: Boolean = false
) : Serializable {
    /**
     * Empty name and id, and isSelected keeps its false default.
     */
    constructor() : this("","")
}
