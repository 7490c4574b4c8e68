package com.torrerio.sinfcloud.basecomponent.entity

/**
 * 标记poko对象的注解
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
