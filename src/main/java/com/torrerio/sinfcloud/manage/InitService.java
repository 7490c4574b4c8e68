/*
 * Background IntentService whose worker thread, named "InitService", receives each started intent
 * in onHandleIntent.
 */
package com.torrerio.sinfcloud.manage;

import android.app.IntentService;
import android.content.Intent;

public class InitService extends IntentService {

    public InitService() {
        super("InitService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

}
