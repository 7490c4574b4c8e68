/* Stand-in for the GIS SDK: the datasets of a datasource, by index or case-insensitive name. */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class Datasets {
    private final Datasource datasource;
    private final List<Dataset> list = new ArrayList<>();

    Datasets(Datasource datasource) {
        this.datasource = datasource;
    }

    public int getCount() { return list.size(); }
    public Dataset get(int index) { return list.get(index); }

    public Dataset get(String name) {
        int i = indexOf(name);
        return i < 0 ? null : list.get(i);
    }

    public int indexOf(String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    public boolean contains(String name) {
        return indexOf(name) >= 0;
    }

    /** A new empty vector dataset; null when the name is taken or empty, or the datasource is read-only. */
    public DatasetVector create(DatasetVectorInfo info) {
        if (info.getName() == null || info.getName().isEmpty() || contains(info.getName())
                || datasource.getConnectionInfo().isReadOnly()) {
            return null;
        }
        DatasetVector d = new DatasetVector(info.getName(), info.getType(), datasource);
        list.add(d);
        return d;
    }

    public boolean delete(String name) {
        return delete(indexOf(name));
    }

    public boolean delete(int index) {
        if (index < 0 || index >= list.size()) return false;
        list.remove(index).close();
        return true;
    }

    /** The name itself when free, else the name with the first free "_n" suffix. */
    public String getAvailableDatasetName(String name) {
        String n = name;
        for (int i = 1; contains(n); i++) n = name + "_" + i;
        return n;
    }
}
