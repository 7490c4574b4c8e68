/*
 * Hedging copy of Count, with the same shape as the geohazard Count: one integer named $sum.
 */
package com.torrerio.mainmodule.entity.request.hedging

import com.torrerio.mainmodule.entity.Poko

@Poko
data class Count(var `$sum`:Int){
}
