/*
 * The installed version code that the version check sends.
 */
package com.torrerio.initializationlibrary.entity.request;

import java.io.Serializable;

public class AppVersionRequest implements Serializable {

    private int versionCode;

    public AppVersionRequest(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
