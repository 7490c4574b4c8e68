package com.torrerio.configlibrary.constant

// 数据库常量标签
object DbConstantConfigTag {

    // 数据库版本号
    const val DATABASE_VERSION = 14

    // 表名称
    const val TABLE_NAME = "sinfcloud_mobile_manage.db"

    // 表实体类路径
    const val TABLE_PAGE_CLASS_NAME = "com.torrerio.databaselibrary.table"
}
