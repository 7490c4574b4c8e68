/* Stand-in for the GIS SDK: tells an AR session the view's size and the display rotation when they change. */
package com.torrerio.realspace;

import android.content.Context;

import com.google.ar.core.Session;

class DisplayRotationHelper {
    private boolean changed;
    private int width;
    private int height;

    DisplayRotationHelper(Context context) {
    }

    void onResume() { changed = true; }
    void onPause() { }

    void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        changed = true;
    }

    void updateSessionIfNeeded(Session session) {
        changed = false;
    }
}
