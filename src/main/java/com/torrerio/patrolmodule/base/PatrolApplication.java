/*
 * Application entry point for the patrol module; onCreate only runs BaseApplication's startup.
 */
package com.torrerio.patrolmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class PatrolApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
