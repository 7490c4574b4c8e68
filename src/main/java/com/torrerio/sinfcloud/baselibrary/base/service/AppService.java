/*
 * Base of the app's view and control services: each is built on the Context of the screen or
 * application it serves.
 */
package com.torrerio.sinfcloud.baselibrary.base.service;

import android.content.Context;

public class AppService {

    private final Context context;

    public AppService(Context context) {
        this.context = context;
    }
}
