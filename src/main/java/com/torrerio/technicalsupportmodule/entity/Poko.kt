package com.torrerio.technicalsupportmodule.entity

/**
 * Marker annotation for entity data classes.
 */
annotation class Poko
