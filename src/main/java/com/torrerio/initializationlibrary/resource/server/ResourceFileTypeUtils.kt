/*
 * Chooses the folder a resource file is saved in from its type name, and the path always ends in a
 * slash.
 */
package com.torrerio.initializationlibrary.resource.server

import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.table.ResourceVersionTable

object ResourceFileTypeUtils {

    fun getResourceFileRootPath(resourceVersionTable: ResourceVersionTable): String {
        var path: String? = null
        // Matching is exact and case-sensitive, and anything other than "db" or "zip", including
        // "slm", falls to the root folder.
        when (resourceVersionTable.resourceTypeName) {
            ResourceFileType.db.name -> {
                path = GetFolderPathUtils.getDbPath() + "/"
            }
            ResourceFileType.zip.name -> {
                path = GetFolderPathUtils.getWorkspacePath() + "/"
            }
            else -> {
                path = GetFolderPathUtils.getRootPath() + "/"
            }
        }
        return path
    }
}
