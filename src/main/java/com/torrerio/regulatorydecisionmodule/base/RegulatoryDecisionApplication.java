/*
 * An application class that only runs the BaseApplication startup and adds no setup of its own.
 */
package com.torrerio.regulatorydecisionmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class RegulatoryDecisionApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
