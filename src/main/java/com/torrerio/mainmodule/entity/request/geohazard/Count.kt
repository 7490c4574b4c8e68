/*
 * Request piece that holds one integer under the property name $sum, which Sta wraps.
 */
package com.torrerio.mainmodule.entity.request.geohazard

import com.torrerio.mainmodule.entity.Poko

@Poko
data class Count(var `$sum`:Int){
}
