package com.torrerio.sinfcloud.baselibrary.entity

import java.io.Serializable

/**
 * kotlin 语法
 * 执行文件下载Service请求实体
 *
 * data class : 首先默认生成多个方法， 默认根据主构造参数生成的 equals/hashCode；toString 方法；copy, componentN
 * kotlin 的特点之一，代码省略了get, set ，如果，我们构建的bean要传入主构造器，基本如下，在主构造器的地方使用 "var" 或者使用 "val" 让其生成默认的get ,set
 *
 * 本类中代表下载文件的参数
 * @var downLoadPath 文件下载地址
 * @var saveFileName 保存的文件名
 * @var savePath 保存的路径
 * @var token 待定，授权字段
 *
 */

@Poko
data class DownloadFileRequestData
/**
 * 主构造器中默认等于，kotlin 中增加程序的可读性，很多地方默认
 */
(var downLoadPath: String = "",
    var saveFileName: String = "",
    var savePath: String = "",
    var token: String? = null,
    var isNotification: Boolean = false,
    var isApk: Boolean = false,
    var className: String = "",
    var downloadTitle: String = "",
    var downloadCode: Int = 0
) : Serializable
