/*
 * Callback that delivers typed server information together with a message.
 */
package com.torrerio.initializationlibrary.workspace.server

interface OfflineWorkspaceServerCallBack<T> {

    // Fault: callers hand on null here, so the parameter takes null (nullable type).
    fun getOfflineWorkspaceServerInfo(serverInfo: T?, message: String?)

}
