/*
 * Binds the layout views of NormalWarningDetailsTwoActivity to that activity's fields, and points
 * clicks on five views at its initViewEvent(View) method. During construction every view is found
 * by id below a single root and stored in the activity. The clickable ones are also remembered
 * here, so that unbind can later null the activity fields and detach those listeners. The layout
 * must exist before this binding is built, and each binding can be unbound only once.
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
 * Holds the activity and the clickable views from construction until unbind, which uses both to
 * reverse the constructor's work.
 */
public class NormalWarningDetailsTwoActivity_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a null value here marks the binding as already unbound.
     */
    private NormalWarningDetailsTwoActivity target;

    /**
     * Each of these views has a listener from the constructor that unbind must detach; ll_back,
     * ll_favorites and tv_data_navigation appear only here, as the activity declares no field for
     * them.
     */
    private View rlHiddenInfoView;
    private View layoutTipTitleView;
    private View llBackView;
    private View llFavoritesView;
    private View tvDataNavigationView;

    /**
     * The decor view is the lookup root, so the activity's layout must already be set; otherwise
     * no id is found and the first required lookup throws.
     */
    public NormalWarningDetailsTwoActivity_ViewBinding(NormalWarningDetailsTwoActivity target)
    {
        this(target,target.getWindow().getDecorView());
    }

    /**
     * A missing id makes Utils throw IllegalStateException with the quoted description, such as
     * "field 'tv_phone'", so a renamed or removed layout view fails at bind time instead of
     * leaving a null field.
     */
    public NormalWarningDetailsTwoActivity_ViewBinding(final NormalWarningDetailsTwoActivity target,View source)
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
        // This view serves both as a field and as a click target, so the uncast View is looked up
        // once, cast for the field, and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.rl_hidden_info, "field 'rl_hidden_info' and method 'initViewEvent'");
        // Throws if the view found under rl_hidden_info is not a RelativeLayout.
        target.rl_hidden_info = Utils.castView(view,R.id.rl_hidden_info, "field 'rl_hidden_info'",RelativeLayout.class);
        rlHiddenInfoView = view;
        // The debouncing listener ignores a click that comes in before it re-enables itself on the
        // main thread, so a quick double tap reaches initViewEvent once; it refers to the
        // constructor's final target parameter.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                // All five click targets call this one activity method, which must branch on the
                // view id.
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
        // The shared local view is overwritten by each lookup, so its value is saved to a field
        // before the next one.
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

        // This id is bound only to the click method, so no activity field receives it and the
        // description names only 'initViewEvent'.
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
        // this.target is read and cleared first, so a repeated call throws at the check below
        // instead of nulling fields twice.
        NormalWarningDetailsTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer references its bound views; using any of
        // these fields afterwards throws a NullPointerException.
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

        // Detaching each listener removes the views' references to the activity and prevents
        // clicks after unbind; the constructor always assigns these five fields, so they are
        // non-null here.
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
