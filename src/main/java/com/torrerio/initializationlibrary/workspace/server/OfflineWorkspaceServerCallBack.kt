/*
 * Callback that delivers typed server information together with a message.
 */
package com.torrerio.initializationlibrary.workspace.server

interface OfflineWorkspaceServerCallBack<T> {

    fun getOfflineWorkspaceServerInfo(serverInfo: T, message: String)

}
