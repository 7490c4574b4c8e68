/*
 * Lists the resource file types, whose names are matched against resourceTypeName.
 */
package com.torrerio.initializationlibrary.resource.server

//资源文件类型
enum class ResourceFileType {
    db, zip, slm
}
