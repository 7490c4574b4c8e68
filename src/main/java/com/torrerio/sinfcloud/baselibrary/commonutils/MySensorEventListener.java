/*
 * Keeps the device pitch in degrees (tilt about the horizontal axis, the lens elevation of a photo).
 * It listens to the accelerometer from its creation until unregister, as its users only create it,
 * read the pitch when a photo is saved and release it when their screen is destroyed.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torrerio.sinfcloud.baselibrary.utils.AppGlobals;

public class MySensorEventListener implements SensorEventListener {

    private float pitch;
    private final SensorManager sensorManager;

    public MySensorEventListener() {
        sensorManager = (SensorManager) AppGlobals.INSTANCE.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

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

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public float getPitch() {
        return pitch;
    }
}
