/*
 * Immutable serializable record of four string fields, FielType, FileTime, SendDept and
 * ReceiveDept, each empty by default, with FileTime kept as plain text.
 */
package com.torrerio.ondutymodule.entity.obj

import com.torrerio.ondutymodule.entity.Poko
import java.io.Serializable

@Poko
data class ImportantFile(
    val FielType: String ="",
    val FileTime: String = "",
    val SendDept: String = "",
    val ReceiveDept: String = ""
):Serializable
