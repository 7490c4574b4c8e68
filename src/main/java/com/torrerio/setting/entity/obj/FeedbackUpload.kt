/*
 * Mutable serializable record of a feedback upload's success flag, JSON text and file.
 */
package com.torrerio.setting.entity.obj

import com.torrerio.setting.entity.Poko
import java.io.File
import java.io.Serializable

@Poko
data class FeedbackUpload(var isSuccess: Boolean = false, var feedbackUploadJson: String = "", var feedbackFile: File = File("")) :
    Serializable
