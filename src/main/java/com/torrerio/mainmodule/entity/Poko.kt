/*
 * Declares a marker annotation kept at runtime, so reflection can detect it.
 */
package com.torrerio.mainmodule.entity

@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
