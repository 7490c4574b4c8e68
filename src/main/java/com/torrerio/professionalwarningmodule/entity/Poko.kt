package com.torrerio.professionalwarningmodule.entity

/**
 * Marker annotation for entity data classes.
 */
annotation class Poko
