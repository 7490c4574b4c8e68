/*
 * Schedules the app's background workers through WorkManager and gives each request a tag, so
 * earlier copies can be cancelled by tag. startWork chains opening the online map services with
 * opening offline maps, clearHiddenCache queues a repeating cleanup, and bindUserToServer passes
 * user info to a binding worker.
 */
package com.torrerio.sinfcloud.basecomponent.work

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

object WorkspaceWorkManager {
    private const val WORK_TAG = "InitMapServer"
    private const val OPEN_OFFLINE_MAP_TAG = "OpenOfflineMap"
    private const val CLEAR_HIDDEN_CACHE="ClearHiddenCache"
    private const val BIND_USER_TO_SERVER="BindUserToServer"

 fun startWork(mContext:Context) {
        val workOpenOnlineLayerRequest = OneTimeWorkRequest.Builder(WorkspaceWork::class.java)
            .addTag(WORK_TAG)
            .build()

        val workOpenOfflineMapRequest = OneTimeWorkRequest.Builder(OpenOfflineMapWork::class.java)
            .addTag(OPEN_OFFLINE_MAP_TAG)
            .build()
        // Cancelling both tags first keeps a repeated call from running two chains at once.
        cancelWork(mContext, WORK_TAG, OPEN_OFFLINE_MAP_TAG)

        // WorkManager starts OpenOfflineMapWork only after WorkspaceWork succeeds; if
        // WorkspaceWork fails, the dependent request is marked failed and does not run.
        WorkManager.getInstance(mContext)
            .beginWith(workOpenOnlineLayerRequest)
            .then(workOpenOfflineMapRequest)
            .enqueue()
    }

   fun clearHiddenCache(mContext:Context){
        // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
        val clearHiddenCacheWork=PeriodicWorkRequest.Builder(ClearHiddenCacheWork::class.java,15,TimeUnit.MINUTES)
            .addTag(CLEAR_HIDDEN_CACHE)
            .build()
        WorkManager.getInstance(mContext).enqueue(clearHiddenCacheWork)
    }

    /**
     * 取消已有的work
     */
    private fun cancelWork(mContext:Context,vararg workTags: String) {
        for (workTag in workTags) {
            WorkManager.getInstance(mContext).cancelAllWorkByTag(workTag)
        }
    }

    /**
     * 绑定用户信息
     */
    fun bindUserToServer(mContext:Context, userInfo:String){
        // The user info string is attached as the request's input data under the key "UserInfo".
        val inputData= Data.Builder()
            .putString("UserInfo",userInfo)
            .build()
        val bindServerRequest=OneTimeWorkRequest.Builder(BindUMengToServerWork::class.java)
            .setInputData(inputData)
            .addTag(BIND_USER_TO_SERVER)
            .build()
        // Any pending binding request is cancelled first, so an older request does not run
        // alongside this one.
        cancelWork(mContext,BIND_USER_TO_SERVER)

        WorkManager.getInstance(mContext).enqueue(bindServerRequest)
    }
}
