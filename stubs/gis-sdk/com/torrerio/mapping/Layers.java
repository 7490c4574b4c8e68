/* Stand-in for the GIS SDK: a map's layers, index 0 on top; names are "dataset@datasource". */
package com.torrerio.mapping;

import com.torrerio.data.Dataset;

import java.util.ArrayList;
import java.util.List;

public class Layers {
    private final List<Layer> list = new ArrayList<>();

    public int getCount() { return list.size(); }
    public Layer get(int index) { return list.get(index); }

    public Layer get(String name) {
        int i = indexOf(name);
        return i < 0 ? null : list.get(i);
    }

    public int indexOf(String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    public boolean contains(String name) { return indexOf(name) >= 0; }

    /** A new layer of the dataset, on top (toHead) or at the bottom. */
    public Layer add(Dataset dataset, boolean toHead) {
        return insert(toHead ? 0 : list.size(), dataset);
    }

    public Layer insert(int index, Dataset dataset) {
        if (dataset == null || index < 0 || index > list.size()) return null;
        Layer layer = new Layer(dataset);
        list.add(index, layer);
        return layer;
    }

    public boolean remove(int index) {
        if (index < 0 || index >= list.size()) return false;
        list.remove(index);
        return true;
    }

    public boolean remove(String name) { return remove(indexOf(name)); }

    public void clear() { list.clear(); }

    public boolean moveTo(int from, int to) {
        if (from < 0 || from >= list.size() || to < 0 || to >= list.size()) return false;
        list.add(to, list.remove(from));
        return true;
    }

    public boolean moveToTop(int index) { return moveTo(index, 0); }
    public boolean moveToBottom(int index) { return moveTo(index, list.size() - 1); }
    public boolean moveUp(int index) { return moveTo(index, index - 1); }
    public boolean moveDown(int index) { return moveTo(index, index + 1); }
}
