/*
 * Notebook module application class that adds nothing beyond BaseApplication's startup.
 */
package com.torrerio.notebookmodule.base;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

public class NoteBookApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
