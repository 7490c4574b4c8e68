package com.torrerio.patrolmodule.entity

/**
 * Marker annotation for entity data classes.
 */
annotation class Poko
