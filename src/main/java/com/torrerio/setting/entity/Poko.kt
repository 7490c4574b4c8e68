/*
 * Marker annotation of the setting module's entities, in the form of
 * the other modules' Poko: kept at runtime.
 */
package com.torrerio.setting.entity

@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
