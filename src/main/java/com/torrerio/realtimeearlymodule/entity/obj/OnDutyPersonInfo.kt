/*
 * Serializable record pairing a duty date with the people on duty that day.
 */
package com.torrerio.realtimeearlymodule.entity.obj

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

@Poko
data class OnDutyPersonInfo(
    val OnDutyDate: String,
    val PersonList: List<PersonInfo>
) : Serializable {
    /**
     * The no-argument form gives an empty date and an empty list, never null.
     */
    constructor() : this("", arrayListOf())
}
