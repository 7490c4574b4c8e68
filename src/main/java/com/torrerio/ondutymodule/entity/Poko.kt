/*
 * Declares a marker annotation without parameters, which the entity data classes carry.
 */
package com.torrerio.ondutymodule.entity

annotation class Poko
