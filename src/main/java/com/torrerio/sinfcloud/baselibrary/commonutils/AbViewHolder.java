/*
 * Child lookups of a list row: the first get of an id finds the view and keeps it in a sparse array
 * stored as the row's tag, so a reused row answers later gets without searching again.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.util.SparseArray;
import android.view.View;

public class AbViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
