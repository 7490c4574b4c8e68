/*
 * Stand-in for the GIS SDK: where the indoor views take their resources. The SDK read them from a resource jar;
 * the stand-in takes the app's own (the jar path is kept, not read): views are inflated from the app's resources.
 */
package com.torrerio.indoor3d;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class ResourcesLoader {
    static boolean mIsJar;
    private static String resourcesPath;

    static void setResourcesPath(String path) {
        resourcesPath = path;
    }

    static Resources getResources(Context context) {
        return context.getResources();
    }

    static View findbyid(Context context, int id, ViewGroup root) {
        return LayoutInflater.from(context).inflate(id, root);
    }
}
