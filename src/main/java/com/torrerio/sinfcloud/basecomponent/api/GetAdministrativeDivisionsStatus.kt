package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback reporting a single Boolean status for loading administrative divisions.
 */
interface GetAdministrativeDivisionsStatus {
    fun getAdministrativeDivisionsStatus(status: Boolean)
}
