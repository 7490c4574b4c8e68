/*
 * Layout manager for short option lists: stacks every item top to bottom at full width without
 * scrolling; with auto-measure on, the RecyclerView takes the height of all its items.
 */
package com.torrerio.sinfcloud.baselibrary.uiwidget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerVieW extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int top = getPaddingTop();
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int height = getDecoratedMeasuredHeight(child);
            layoutDecoratedWithMargins(child, getPaddingLeft(), top, getPaddingLeft() + getDecoratedMeasuredWidth(child), top + height);
            top += height;
        }
    }
}
