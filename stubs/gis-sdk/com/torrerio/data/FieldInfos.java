/* Stand-in for the GIS SDK: the ordered fields of a vector dataset; names match case-insensitively. */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class FieldInfos {
    private final List<FieldInfo> fields = new ArrayList<>();

    public FieldInfos() {
    }

    public FieldInfos(FieldInfos other) {
        for (FieldInfo f : other.fields) fields.add(new FieldInfo(f));
    }

    public int getCount() { return fields.size(); }
    public FieldInfo get(int index) { return fields.get(index); }

    public FieldInfo get(String name) {
        int i = indexOf(name);
        return i < 0 ? null : fields.get(i);
    }

    public int indexOf(String name) {
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getName().equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    /** Adds a field; -1 when one of that name is there already. */
    public int add(FieldInfo field) {
        if (field == null || field.getName() == null || indexOf(field.getName()) >= 0) return -1;
        fields.add(new FieldInfo(field));
        return fields.size() - 1;
    }

    public boolean remove(String name) {
        int i = indexOf(name);
        if (i < 0) return false;
        fields.remove(i);
        return true;
    }

    public void clear() { fields.clear(); }

    public void dispose() {
    }
}
