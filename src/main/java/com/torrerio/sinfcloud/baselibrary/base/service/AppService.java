/*
 * Base of the app's view and control services: each is built on the Context of the screen or
 * application it serves and reads its strings and colours through it.
 */
package com.torrerio.sinfcloud.baselibrary.base.service;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class AppService {

    private final Context context;

    public AppService(Context context) {
        this.context = context;
    }

    protected String getResourcesString(int id) {
        return context.getString(id);
    }

    protected int getResourcesColor(int id) {
        return ContextCompat.getColor(context, id);
    }
}
