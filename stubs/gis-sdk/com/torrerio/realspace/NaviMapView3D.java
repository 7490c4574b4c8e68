/* Stand-in for the GIS SDK: the guidance panel over a 3D scene (holds its scene and navigation; shows nothing). */
package com.torrerio.realspace;

import android.content.Context;
import android.widget.FrameLayout;

import com.torrerio.navi.Navigation3D;

public class NaviMapView3D extends FrameLayout {
    private SceneControl sceneControl;
    private Navigation3D navigation;

    public NaviMapView3D(Context context) {
        super(context);
    }

    public void setSceneControl(SceneControl sceneControl, Navigation3D navigation) {
        this.sceneControl = sceneControl;
        this.navigation = navigation;
    }
}
