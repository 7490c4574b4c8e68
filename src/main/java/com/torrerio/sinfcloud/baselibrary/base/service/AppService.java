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

    /** A colour of the app's resources (the map services colour their marks with it). */
    protected int getResourcesColor(int id) {
        return context.getResources().getColor(id);
    }
}
