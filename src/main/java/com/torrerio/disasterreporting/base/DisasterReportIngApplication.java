/*
 * Application class whose startup only runs the BaseApplication onCreate and adds nothing of its
 * own.
 */
package com.torrerio.disasterreporting.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class DisasterReportIngApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
