// Stand-in for CameraLibrary: a tap on one of the camera view's side buttons.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
