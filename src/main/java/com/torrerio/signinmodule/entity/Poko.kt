/*
 * Marker annotation for classes only, kept at runtime so reflection can detect it.
 */
package com.torrerio.signinmodule.entity

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
