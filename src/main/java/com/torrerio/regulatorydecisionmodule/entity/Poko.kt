/*
 * Declares a marker annotation whose uses stay readable by reflection at runtime.
 */
package com.torrerio.regulatorydecisionmodule.entity

@Retention(AnnotationRetention.RUNTIME)
annotation class Poko
