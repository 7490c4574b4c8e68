/*
 * Module application class that only runs BaseApplication's startup and adds nothing of its own.
 */
package com.torrerio.projectmanagementmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

/**
 * @description: APPlication
 */
public class ProjectManagementApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
