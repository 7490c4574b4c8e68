/*
 * Copies a server ResourceData record into an existing ResourceVersionTable row, mutating that row
 * in place. It returns the same object so the call can be chained or saved directly.
 */
package com.torrerio.initializationlibrary.resource.server

import com.torrerio.databaselibrary.table.ResourceVersionTable
import com.torrerio.initializationlibrary.entity.response.ResourceData

object GetResourceDataToTableUtils {


    fun getResourceVersionTable(
        resourceVersionTable: ResourceVersionTable,
        resourceData: ResourceData
    ): ResourceVersionTable {
        // Two fields change type on the way in: the version id becomes a Long and the resource
        // type becomes its string form.
        resourceVersionTable.resourceVersionId = resourceData.resourceVersionId.toLong()
        resourceVersionTable.resourceVersionName = resourceData.resourceVersionName
        resourceVersionTable.resourceVersionCode = resourceData.resourceVersionCode
        resourceVersionTable.resourceType = resourceData.resourceType.toString()
        resourceVersionTable.resourceTypeName = resourceData.resourceTypeName
        resourceVersionTable.publishContent = resourceData.publishContent
        resourceVersionTable.publishDate = resourceData.publishDate
        resourceVersionTable.resourceVersionPCode = resourceData.resourceVersionPCode
        resourceVersionTable.downLoadPath = resourceData.downLoadPath
        resourceVersionTable.createTime = resourceData.createTime
        resourceVersionTable.createPerson = resourceData.createPerson
        // The local path and file size are reset to empty strings, which overwrites any value
        // already on the row passed in.
        resourceVersionTable.localPath = ""
        resourceVersionTable.fileSize = ""
        return resourceVersionTable
    }

}
