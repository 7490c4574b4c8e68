/*
 * Application entry point for this module; onCreate only runs BaseApplication's startup.
 */
package com.torrerio.publictaskmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class PublicTaskApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
