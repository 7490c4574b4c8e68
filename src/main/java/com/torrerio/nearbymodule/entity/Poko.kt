package com.torrerio.nearbymodule.entity

/**
 * Description:      为了区别data class  和 open class
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
