/*
 * Marker annotation for classes only, kept at runtime so reflection can detect it.
 */
package com.torrerio.patrolmodule.entity

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
