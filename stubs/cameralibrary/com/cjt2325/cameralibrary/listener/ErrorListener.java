// Stand-in for CameraLibrary: the camera could not be opened, or recording sound is not allowed.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
