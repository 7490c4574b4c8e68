/*
 * Callback that delivers typed server information together with a message.
 */
package com.torrerio.initializationlibrary.workspace.server

interface OfflineWorkspaceServerCallBack<T> {

    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getOfflineWorkspaceServerInfo(serverInfo: T?, message: String?)

}
