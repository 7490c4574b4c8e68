package com.torrerio.sinfcloud.baselibrary.entity

import java.io.Serializable

/**
 * data用来生成get,set 方法
 * @var isStart 文件下载是否开始
 * @var progress 下载文件进度
 * @var isFinish 文件下载是否完成
 * @var downloadFilePath 下载完成之后得到保存文件地址
 * @var className 下载的类名，针对部分多个地方下载
 * @var downloadTitle 期望下载文件的 title ,主要是针对通知展示。
 * @var downloadCode
 */
@Poko
data class DownloadFileResponseData
/**
 * 主构造函数，都需要有默认值
 *
 */
(var isStart: Boolean = false,
    var progress: Int = 0,
    var isFinish: Boolean = false,
    var downloadFilePath: String = "",
    var className: String = "",
    var downloadTitle: String? = null,
    var downloadCode: Int = 0
) : Serializable
