package com.torrerio.inquiremodule.entity

/**
 * Poko
 * 文件说明：标记是否为数据类
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
