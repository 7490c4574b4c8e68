/* Stand-in for ARCore (Google's AR library, not on Maven Central): an AR session. No AR runtime is here: creating one fails as when ARCore is not installed. */
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;

import java.util.Collection;

public class Session {
    public Session(Context context) throws UnavailableArcoreNotInstalledException,
            com.google.ar.core.exceptions.UnavailableApkTooOldException, com.google.ar.core.exceptions.UnavailableSdkTooOldException {
        throw new UnavailableArcoreNotInstalledException();
    }

    public Config getConfig() { throw new IllegalStateException(); }
    public void configure(Config config) { }
    public void resume() throws com.google.ar.core.exceptions.CameraNotAvailableException { }
    public void pause() { }
    public void close() { }
    public void setCameraTextureName(int name) { }
    public Frame update() throws com.google.ar.core.exceptions.CameraNotAvailableException { throw new IllegalStateException(); }

    public <T extends Trackable> Collection<T> getAllTrackables(Class<T> type) {
        return java.util.Collections.emptyList();
    }
}
