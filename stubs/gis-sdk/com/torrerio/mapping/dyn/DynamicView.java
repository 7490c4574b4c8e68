/* Stand-in for the GIS SDK: a view over a MapView holding dynamic elements (in memory; drawn by no one). */
package com.torrerio.mapping.dyn;

import android.content.Context;
import android.view.View;

import com.torrerio.mapping.Map;

import java.util.ArrayList;
import java.util.List;

public class DynamicView extends View {
    private final Map map;
    private final List<DynamicElement> elements = new ArrayList<>();

    public DynamicView(Context context, Map map) {
        super(context);
        this.map = map;
    }

    public Map getMap() { return map; }

    public void addElement(DynamicElement e) {
        if (e != null) elements.add(e);
    }

    public boolean removeElement(DynamicElement e) { return elements.remove(e); }

    public List<DynamicElement> getElements() { return new ArrayList<>(elements); }

    public int getCount() { return elements.size(); }

    /** The elements whose tag equals the given one. */
    public List<DynamicElement> queryByTag(Object tag) {
        List<DynamicElement> out = new ArrayList<>();
        for (DynamicElement e : elements) {
            if (tag == null ? e.getTag() == null : tag.equals(e.getTag())) out.add(e);
        }
        return out;
    }

    public void clear() { elements.clear(); }

    /** Nothing to draw: the stand-in has no renderer. */
    public void refresh() {
    }
}
