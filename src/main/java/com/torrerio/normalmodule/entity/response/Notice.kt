/*
 * Holds one notice's fields as mutable values that can travel through Java serialization, keeping
 * the field names exactly as written.
 */
package com.torrerio.normalmodule.entity.response

import com.torrerio.normalmodule.entity.Poko
import java.io.Serializable

/**
 * Strings default to empty and numbers to 0, so no field starts out null; read state is held
 * twice, as the string isRead and the integer fLAGREAD.
 */
@Poko
data class Notice (
    var rOLE: String = "",
    var cREATEUSER: String = "",
    var rESULT: String = "",
    var isRead: String = "",
    var fLAGREAD: Int = 0,
    var sTATUS: Int = 0,
    var pUBLISHUSER: String = "",
    var xZQH: String = "",
    var eMERGENCY: Int = 0,
    var cREATEDATE: String = "",
    var pUBLISHDATE: String = "",
    var fILETYPE: Int = 0,
    var announcementstaffId: String = "",
    var aNNOUNCEMENTID: String = "",
    var fILEDATA: String = "",
    var tITLE: String = "",
    var sUMMARY: String = "",
): Serializable
