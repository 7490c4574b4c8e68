/*
 * Marker annotation for classes only, kept at runtime so reflection can detect it.
 */
package com.torrerio.publictaskmodule.entity

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
