/*
 * Hedging Group holds only a Sta; unlike the geohazard Group, it has no by list.
 */
package com.torrerio.mainmodule.entity.request.hedging

import com.torrerio.mainmodule.entity.Poko

@Poko
data class Group(var sta: Sta)
