/* Stand-in for the GIS SDK: the names of the 3D scenes saved in a workspace. */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class Scenes {
    private final List<String> names = new ArrayList<>();

    public int getCount() { return names.size(); }
    public String get(int index) { return names.get(index); }
    public int indexOf(String name) { return names.indexOf(name); }

    /** The saved scene's description; the stand-in keeps none. */
    public String getSceneXML(int index) {
        names.get(index);
        return "";
    }
}
