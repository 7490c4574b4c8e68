package com.torrerio.sinfcloud.basecomponent.entity.obj

import java.io.Serializable

/**
 * description：打开 Office 文件辅助类
 */
data class OpenOfficeFileInfo(
    var installationWpsOffice: Boolean,
    var installationMicrosoftOffice: Boolean
) : Serializable
