/*
 * Callback that receives the unzip outcome: a success flag and the workspace path.
 */
package com.torrerio.initializationlibrary.workspace.server

import kotlin.Pair

interface OfflineWorkspaceUnZipFileCallBack {
    fun getWorkspaceUnZipFileResult(result: Pair<Boolean, String?>)
}
