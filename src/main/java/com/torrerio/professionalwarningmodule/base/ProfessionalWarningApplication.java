/*
 * Module application class that only runs BaseApplication's startup and adds no setup of its own.
 */
package com.torrerio.professionalwarningmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

/**
 * function：专业预警部分Module application
 */
public class ProfessionalWarningApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
