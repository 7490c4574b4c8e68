/*
 * Tells the caller of the version check whether it may go on with the installed app (true) or
 * must stop for an update (false).
 */
package com.torrerio.initializationlibrary.api;

public interface UploadApkInterface {
    void isUploadApk(boolean status);
}
