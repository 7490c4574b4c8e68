/* Stand-in for the GIS SDK: the names of the maps saved in a workspace. */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class Maps {
    private final List<String> names = new ArrayList<>();

    public int getCount() { return names.size(); }
    public String get(int index) { return names.get(index); }
    public int indexOf(String name) { return names.indexOf(name); }

    public int add(String name, String xml) {
        if (names.contains(name)) return -1;
        names.add(name);
        return names.size() - 1;
    }

    public boolean remove(String name) { return names.remove(name); }

    void clear() { names.clear(); }
}
