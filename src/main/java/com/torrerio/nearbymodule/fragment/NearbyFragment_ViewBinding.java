/*
 * Binds a NearbyFragment's views from its inflated layout and sends clicks on four of them to the
 * fragment's initViewEvent. The constructor looks up each view by resource id, casts it to the
 * field's type and stores it on the target. Utils.findRequiredView fails when an id is missing,
 * and the quoted text names the field or method in the error message. The four clickable views are
 * also kept in the view2131493125… fields so that unbind can detach their listeners. unbind can
 * succeed only once: it clears target first, so a second call throws.
 */
package com.torrerio.nearbymodule.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.nearbymodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;

public class NearbyFragment_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private NearbyFragment target;

    /**
     * Each clickable view is stored once in the constructor, so unbind can remove its listener
     * later.
     */
    private View view2131493125;
    private View view2131493126;
    private View view2131493130;
    private View view2131493132;

    public NearbyFragment_ViewBinding(final NearbyFragment target, View source)
    {
        this.target = target;

        View view;
        target.ll_nearby_map = Utils.findRequiredViewAsType(source, R.id.ll_nearby_map, "field 'll_nearby_map'", LinearLayout.class);
        target.fl_web_content = Utils.findRequiredViewAsType(source, R.id.fl_web_content, "field 'fl_web_content'", FrameLayout.class);
        target.map_location = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'map_location'", LayoutMapLocation.class);
        target.ll_content_view = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'll_content_view'", LinearLayout.class);
        // layout_tip_title is both a field and a click source. It is found as a plain View first,
        // then cast for the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.layout_tip_title, "field 'layout_tip_title' and method 'initViewEvent'");
        target.layout_tip_title = Utils.castView(view, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
        view2131493125 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has
        // settled. The clicked view is passed on, so the single initViewEvent handler can tell the
        // four sources apart.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.initViewEvent(p0);
            }
        });
        target.cv_title_parent = Utils.findRequiredViewAsType(source, R.id.cv_title_parent, "field 'cv_title_parent'", CardView.class);
        target.iv_layers = Utils.findRequiredViewAsType(source, R.id.iv_layers, "field 'iv_layers'", ImageView.class);
        // iv_scan_code, tv_search and tv_layer have no field on the target; they are looked up
        // only to attach the shared click handler.
        view = Utils.findRequiredView(source, R.id.iv_scan_code, "method 'initViewEvent'");
        view2131493126 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'initViewEvent'");
        view2131493130 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_layer, "method 'initViewEvent'");
        view2131493132 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.initViewEvent(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        NearbyFragment target = this.target;
        // target is nulled before anything else is cleared, so any later call lands here and
        // throws instead of touching released views.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to the view tree that is being torn
        // down.
        target.ll_nearby_map = null;
        target.fl_web_content = null;
        target.map_location = null;
        target.ll_content_view = null;
        target.layout_tip_title = null;
        target.cv_title_parent = null;
        target.iv_layers = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the fragment through target.
        view2131493125.setOnClickListener(null);
        view2131493125 = null;
        view2131493126.setOnClickListener(null);
        view2131493126 = null;
        view2131493130.setOnClickListener(null);
        view2131493130 = null;
        view2131493132.setOnClickListener(null);
        view2131493132 = null;
    }
}
