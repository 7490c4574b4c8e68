package com.torrerio.normalmodule.entity

/**
 * 数据实体类的标记注解，运行时保留
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
