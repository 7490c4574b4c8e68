/*
 * Marker annotation kept at runtime so that reflection can detect it.
 */
package com.torrerio.disasterreporting.entity

@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
