package com.torrerio.creditsystemmodule.entity

/**
 * Marker annotation for entity data classes.
 */
annotation class Poko
