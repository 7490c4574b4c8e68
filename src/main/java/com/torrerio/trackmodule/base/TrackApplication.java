/*
 * Application class for the track module; its onCreate only calls BaseApplication's onCreate and
 * adds no startup work.
 */
package com.torrerio.trackmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class TrackApplication extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
    }

}
