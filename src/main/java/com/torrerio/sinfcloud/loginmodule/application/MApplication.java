/*
 * Application class for this module; all of its behavior comes from BaseApplication.
 */
package com.torrerio.sinfcloud.loginmodule.application;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class MApplication extends BaseApplication {

}
