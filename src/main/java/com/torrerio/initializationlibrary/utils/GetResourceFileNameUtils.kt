/*
 * Reads the JSON file stored as a raw resource and returns the file name configured for the
 * requested type. db maps to the AdministrativeDivisionsFileName key and zip maps to
 * WorkspaceFileName. An empty file or a missing key gives null.
 */
package com.torrerio.initializationlibrary.utils

import com.alibaba.fastjson.JSON
import com.torrerio.initializationlibrary.R
import com.torrerio.initializationlibrary.resource.server.ResourceFileType

import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

/**
 * 从配置文件中取得zip和db文件名称
 */
object GetResourceFileNameUtils {

    fun getResourceFileName(resourceFileType:ResourceFileType) : String? {
        val jsonString = ResourceUtils.readStringFromRaw(R.raw.resource_file_name_configuration)
        var resourceFileName : String? = null

        if (StringUtils.isNotEmpty(jsonString)) {
            val jsonObject = JSON.parseObject(jsonString)
            // Compares enum names; a type other than db or zip matches no branch and leaves the
            // result null.
            when(resourceFileType.name) {
                ResourceFileType.db.name -> {
                    resourceFileName = if (jsonObject.containsKey("AdministrativeDivisionsFileName")) {
                        jsonObject.getString("AdministrativeDivisionsFileName")
                    } else {
                        null
                    }
                }
                ResourceFileType.zip.name -> {
                    resourceFileName = if (jsonObject.containsKey("WorkspaceFileName")) {
                        jsonObject.getString("WorkspaceFileName")
                    } else {
                        null
                    }
                }
            }
        }

        // The resource is read and parsed on every call, since nothing is cached.
        return resourceFileName

    }

}
