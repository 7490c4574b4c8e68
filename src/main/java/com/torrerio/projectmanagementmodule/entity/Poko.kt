package com.torrerio.projectmanagementmodule.entity

/**
 * Poko annotation: Plain Old Kotlin Object.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
