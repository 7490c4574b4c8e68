// Stand-in for ARCore: an AR session. ARCore does not run here: creating a session fails as on a device without it;
// the other members exist for the code written against a session and are never reached.
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;

import java.util.Collection;
import java.util.Collections;

public class Session {

    public Session(Context context) throws UnavailableArcoreNotInstalledException, UnavailableApkTooOldException,
            UnavailableSdkTooOldException {
        throw new UnavailableArcoreNotInstalledException();
    }

    public Config getConfig() {
        return new Config(this);
    }

    public void configure(Config config) {
    }

    public void resume() throws CameraNotAvailableException {
        throw new CameraNotAvailableException();
    }

    public void pause() {
    }

    public void close() {
    }

    public void setCameraTextureName(int textureId) {
    }

    public Frame update() throws CameraNotAvailableException {
        throw new CameraNotAvailableException();
    }

    public <T extends Trackable> Collection<T> getAllTrackables(Class<T> type) {
        return Collections.emptyList();
    }
}
