/*
 * Serializable name and telephone pair for one on-duty person.
 */
package com.torrerio.realtimeearlymodule.entity.obj

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

@Poko
data class PersonInfo(
    val OnDutyPerson: String,
    val PersonTel: String
) : Serializable {
    /**
     * Both fields become empty strings here.
     */
    constructor() : this("", "")
}
