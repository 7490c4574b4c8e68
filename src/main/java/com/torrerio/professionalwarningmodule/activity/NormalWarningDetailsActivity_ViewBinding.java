/*
 * Connects the views of NormalWarningDetailsActivity's layout to that activity's fields, and sends
 * clicks on five of those views to its initViewEvent(View) method. The constructor looks up each
 * view by id under one root view and assigns it to the matching activity field. It also keeps the
 * clickable views in its own fields, so that unbind can later clear both the activity fields and
 * those click listeners. The binding must be created after the layout is in place, and unbind may
 * be called only once for each binding.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;

/**
 * Keeps the activity and the clickable views from construction until unbind, because unbind needs
 * both to undo what the constructor did.
 */
public class NormalWarningDetailsActivity_ViewBinding implements Unbinder
{
    /**
     * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private NormalWarningDetailsActivity target;

    /**
     * These five views carry the click listeners installed in the constructor, so unbind can
     * remove them; ll_back, ll_favorites and tv_data_navigation are held only here because the
     * activity has no field for them.
     */
    private View rlHiddenInfoView;
    private View layoutTipTitleView;
    private View llBackView;
    private View llFavoritesView;
    private View tvDataNavigationView;

    /**
     * Uses the window's decor view as the search root, so every required id must already be inside
     * the activity's content view; if called before the layout is set, the first lookup finds
     * nothing and throws.
     */
    public NormalWarningDetailsActivity_ViewBinding(NormalWarningDetailsActivity target)
    {
        this(target,target.getWindow().getDecorView());
    }

    /**
     * Any id missing from source makes Utils throw an IllegalStateException whose message includes
     * the quoted description, e.g. "field 'mapView'", so a layout that drops or renames a view
     * fails here instead of leaving a null field.
     */
    public NormalWarningDetailsActivity_ViewBinding(final NormalWarningDetailsActivity target,View source)
    {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.tv_professional_warning_name = Utils.findRequiredViewAsType(source, R.id.tv_professional_warning_name, "field 'tv_professional_warning_name'", TextView.class);
        target.tv_professional_warning_type = Utils.findRequiredViewAsType(source, R.id.tv_professional_warning_type, "field 'tv_professional_warning_type'", TextView.class);
        target.tv_warming_finish = Utils.findRequiredViewAsType(source, R.id.tv_warming_finish, "field 'tv_warming_finish'", TextView.class);
        target.tv_warming_type = Utils.findRequiredViewAsType(source, R.id.tv_warming_type, "field 'tv_warming_type'", TextView.class);
        target.tv_warming_time = Utils.findRequiredViewAsType(source, R.id.tv_warming_time, "field 'tv_warming_time'", TextView.class);
        target.fl_web_view = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'fl_web_view'", FrameLayout.class);
        target.tv_disaster_name = Utils.findRequiredViewAsType(source, R.id.tv_disaster_name, "field 'tv_disaster_name'", TextView.class);
        target.tv_disaster_phone = Utils.findRequiredViewAsType(source, R.id.tv_disaster_phone, "field 'tv_disaster_phone'", TextView.class);
        target.tv_monitor_name = Utils.findRequiredViewAsType(source, R.id.tv_monitor_name, "field 'tv_monitor_name'", TextView.class);
        target.tv_monitor_phone = Utils.findRequiredViewAsType(source, R.id.tv_monitor_phone, "field 'tv_monitor_phone'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        // rl_hidden_info is both a field and a click target, so it is found once as a plain View,
        // cast separately for the field, and the uncast View is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.rl_hidden_info, "field 'rl_hidden_info' and method 'initViewEvent'");
        // castView throws if the view under this id is not a RelativeLayout, for example after the
        // layout changes that view's type.
        target.rl_hidden_info = Utils.castView(view,R.id.rl_hidden_info, "field 'rl_hidden_info'",RelativeLayout.class);
        rlHiddenInfoView = view;

        // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the
        // main thread, so a fast double tap calls initViewEvent once; the listener captures the
        // constructor's final target, not this.target.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                // Every click target routes to the same activity method, which has to tell them
                // apart by view id.
                target.initViewEvent(view);
            }
        });

        target.iv_see_hidden_detail = Utils.findRequiredViewAsType(source,R.id.iv_see_hidden_detail, "field 'iv_see_hidden_detail'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.ll_detail = Utils.findRequiredViewAsType(source,R.id.ll_detail, "field 'll_detail'",LinearLayout.class);
        target.tv_hidden_name = Utils.findRequiredViewAsType(source, R.id.tv_hidden_name, "field 'tv_hidden_name'", TextView.class);
        target.tv_hidden_position = Utils.findRequiredViewAsType(source, R.id.tv_hidden_position, "field 'tv_hidden_position'", TextView.class);
        target.tv_hidden_type = Utils.findRequiredViewAsType(source, R.id.tv_hidden_type, "field 'tv_hidden_type'", TextView.class);
        target.tv_hidden_person_num = Utils.findRequiredViewAsType(source, R.id.tv_hidden_person_num, "field 'tv_hidden_person_num'", TextView.class);
        target.tv_hidden_money_num = Utils.findRequiredViewAsType(source, R.id.tv_hidden_money_num, "field 'tv_hidden_money_num'", TextView.class);
        target.tv_lng_lat = Utils.findRequiredViewAsType(source, R.id.tv_lng_lat, "field 'tv_lng_lat'", TextView.class);
        target.iv_favorites = Utils.findRequiredViewAsType(source, R.id.iv_favorites, "field 'iv_favorites'", ImageView.class);
        // The local view variable is reused for each clickable view, so each one is copied to its
        // own field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.layout_tip_title, "field 'layout_tip_title' and method 'initViewEvent'");
        target.layout_tip_title = Utils.castView(view, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
        layoutTipTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        target.ll_details_content = Utils.findRequiredViewAsType(source, R.id.ll_details_content, "field 'll_details_content'", LinearLayout.class);

        // Only a click handler is bound for this id, so the description names just the method and
        // no activity field is set.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_favorites, "method 'initViewEvent'");
        llFavoritesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_data_navigation, "method 'initViewEvent'");
        tvDataNavigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        // Reads and clears this.target before any other work, so a second call stops at the null
        // check instead of touching the activity again.
        NormalWarningDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the view tree; code that
        // still uses these fields after unbind gets a NullPointerException.
        target.mapView = null;
        target.tv_professional_warning_name = null;
        target.tv_professional_warning_type = null;
        target.tv_warming_finish = null;
        target.tv_warming_type = null;
        target.tv_warming_time = null;
        target.fl_web_view = null;
        target.tv_disaster_name = null;
        target.tv_disaster_phone = null;
        target.tv_monitor_name = null;
        target.tv_monitor_phone = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.rl_hidden_info = null;
        target.iv_see_hidden_detail = null;
        target.scrollView = null;
        target.ll_detail = null;
        target.tv_hidden_name = null;
        target.tv_hidden_position = null;
        target.tv_hidden_type = null;
        target.tv_hidden_person_num = null;
        target.tv_hidden_money_num = null;
        target.tv_lng_lat = null;
        target.iv_favorites = null;
        target.layout_tip_title = null;
        target.ll_details_content = null;

        // Each listener holds the activity, so removing it stops the views from keeping the
        // activity reachable and stops late clicks from reaching an unbound activity; the
        // constructor always sets these five fields, so no null check is needed.
        rlHiddenInfoView.setOnClickListener(null);
        rlHiddenInfoView = null;
        layoutTipTitleView.setOnClickListener(null);
        layoutTipTitleView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        llFavoritesView.setOnClickListener(null);
        llFavoritesView = null;
        tvDataNavigationView.setOnClickListener(null);
        tvDataNavigationView = null;
    }
}
