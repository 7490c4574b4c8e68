/*
 * Turns horizontal flings into left() (finger moves left) and right() (finger moves right);
 * subclasses override the two to page through items.
 */
package com.torrerio.sinfcloud.basecomponent.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    /** Shortest horizontal move that counts as a swipe, in pixels. */
    private static final int MIN_DISTANCE = 100;

    private final GestureDetector gestureDetector;

    public GestureListener(Context context) {
        gestureDetector = new GestureDetector(context, this);
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
            return false;
        }
        return dx < 0 ? left() : right();
    }

    public boolean left() {
        return false;
    }

    public boolean right() {
        return false;
    }
}
