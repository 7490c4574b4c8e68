package com.torrerio.realtimeearlymodule.entity

/**
 * 数据实体类的标记注解，运行时保留（构建为其生成无参构造）
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
