package com.torrerio.configlibrary.constant

// 数据库相关标签
object DbConfigTag {

    // SD卡存放的数据库名称
    const val SD_CARD_DB_NAME = "divisions_20210512"

    // SD卡存放的数据库文件后缀名名称
    const val SD_SUFFIX_NAME = ".db"
}
