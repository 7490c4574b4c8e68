/* Stand-in for the GIS SDK: detects a two-finger rotation and reports its change in degrees. */
package com.torrerio.realspace;

import android.content.Context;
import android.view.MotionEvent;

class RotateGestureDetector {
    static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener listener;
    private float lastAngle = Float.NaN;
    private float delta;

    RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        this.listener = listener;
    }

    float getRotationDegreesDelta() {
        return delta;
    }

    boolean onTouchEvent(MotionEvent e) {
        if (e.getPointerCount() < 2 || e.getActionMasked() == MotionEvent.ACTION_UP) {
            lastAngle = Float.NaN;
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
        if (!Float.isNaN(lastAngle)) {
            delta = lastAngle - angle;
            listener.onRotate(this);
        }
        lastAngle = angle;
        return true;
    }
}
