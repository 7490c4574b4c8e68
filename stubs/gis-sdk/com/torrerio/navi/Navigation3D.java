/* Stand-in for the GIS SDK: indoor 3D route guidance. Routing is the engine's: the stand-in holds the listeners and has no network data. */
package com.torrerio.navi;

import android.content.Context;

import com.torrerio.data.Datasource;

import java.util.ArrayList;
import java.util.List;

public class Navigation3D {
    private final List<NaviListener> naviListeners = new ArrayList<>();
    private FloorChangeListener floorChangeListener;
    private Datasource datasource;
    private boolean updateDataMode;

    public Navigation3D(Context context) {
    }

    public void addNaviInfoListener(NaviListener l) { naviListeners.add(l); }
    public void removeNaviInfoListener(NaviListener l) { naviListeners.remove(l); }
    public void setFloorChangeListener(FloorChangeListener l) { floorChangeListener = l; }
    public FloorChangeListener getFloorChangeListener() { return floorChangeListener; }
    public Datasource getDatasource() { return datasource; }
    public void setDatasource(Datasource d) { datasource = d; }
    public boolean getUpdateDataMode() { return updateDataMode; }
    public void setUpdateDataMode(boolean v) { updateDataMode = v; }
}
