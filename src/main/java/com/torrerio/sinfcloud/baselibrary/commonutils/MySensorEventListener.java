/*
 * Keeps the device pitch in degrees (tilt about the horizontal axis, the lens elevation of a photo)
 * from the accelerometer readings it is registered for.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class MySensorEventListener implements SensorEventListener {

    private float pitch;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            pitch = (float) Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y)));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public float getPitch() {
        return pitch;
    }
}
