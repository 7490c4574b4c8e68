/*
 * Binds NearbyActivity's grid, refresh layout and list from the view tree. Taps on the back button
 * go through a debouncing listener to initViewEvent(View). unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.torrerio.inquiremodule.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.inquiremodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

public class NearbyActivity_ViewBinding implements Unbinder {
    private NearbyActivity target;

    /**
     * Kept only so unbind can remove the back button's listener.
     */
    private View view1976;

    public NearbyActivity_ViewBinding(NearbyActivity target) {
        // Lookups start from the window's decor view, so the content view must already be in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    public NearbyActivity_ViewBinding(final NearbyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type.
        target.myGridView = Utils.findRequiredViewAsType(source, R.id.mg_grid_view, "field 'myGridView'", MyGridView.class);
        target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_query_back, "method 'initViewEvent'");
        view1976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NearbyActivity target = this.target;
        // Throws on a repeated call rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myGridView = null;
        target.smartLayout = null;
        target.list_view = null;

        view1976.setOnClickListener(null);
        view1976 = null;
    }
}
