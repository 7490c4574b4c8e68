package com.torrerio.meteorologicalmodule.entity

/**
 * 数据对象标记注解，仅作提示作用
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
