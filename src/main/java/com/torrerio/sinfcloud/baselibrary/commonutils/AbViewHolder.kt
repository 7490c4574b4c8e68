/*
 * Child lookups of a list row: the first get of an id finds the view and keeps it in a sparse array
 * stored as the row's tag, so a reused row answers later gets without searching again.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils

import android.util.SparseArray
import android.view.View

object AbViewHolder {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> get(view: View?, id: Int): T {
        var viewHolder = view!!.tag as SparseArray<View>?
        if (viewHolder == null) {
            viewHolder = SparseArray()
            view.tag = viewHolder
        }
        var childView = viewHolder.get(id)
        if (childView == null) {
            childView = view.findViewById(id)
            viewHolder.put(id, childView)
        }
        return childView as T
    }

    /**
     * The indexed form, AbViewHolder[view, id] as TextView: a cast does not fix the generic get's
     * type in an indexed call, so this one returns View; the unused vararg only keeps its
     * signature apart from the generic get.
     */
    operator fun get(view: View?, id: Int, vararg unused: Int): View = get<View>(view, id)
}
