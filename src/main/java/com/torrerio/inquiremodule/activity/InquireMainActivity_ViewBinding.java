/*
 * Connects InquireMainActivity's annotated fields and its click handler to the inflated views. The
 * constructor looks up three views by id and writes them into the activity's fields. It then
 * attaches a debouncing click listener to each of seven views, and each listener forwards the
 * tapped view to initViewEvent(View). Those seven views are kept in fields so that unbind can
 * detach their listeners later. unbind may run only once, and afterwards the activity's bound
 * fields are null.
 */
package com.torrerio.inquiremodule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.inquiremodule.R;

public class InquireMainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks this binding as used up.
     */
    private InquireMainActivity target;

    /**
     * Each of these fields holds one clickable view only so unbind can remove its listener
     * afterwards.
     */
    private View view1976;
    private View view1977;
    private View view19bb;
    private View view19c5;
    private View view1ab9;
    private View view1898;
    private View view19b1;

    public InquireMainActivity_ViewBinding(InquireMainActivity target) {
        // Uses the window's decor view as the root for every id lookup, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public InquireMainActivity_ViewBinding(final InquireMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given type. The quoted text names the field in that error message.
        target.et_query_search = Utils.findRequiredViewAsType(source, R.id.et_query_search, "field 'et_query_search'", EditText.class);
        target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        // All seven clicks share one handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.iv_query_back, "method 'initViewEvent'");
        view1976 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been posted
        // through, so a quick double tap on an entry starts one screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_query_search, "method 'initViewEvent'");
        view1977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hidden_danger_point, "method 'initViewEvent'");
        view19bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_monitoring_points, "method 'initViewEvent'");
        view19c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.risk_zone, "method 'initViewEvent'");
        view1ab9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_point, "method 'initViewEvent'");
        view1898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collection_nearby, "method 'initViewEvent'");
        view19b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InquireMainActivity target = this.target;
        // A second call throws here instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields and clearing each listener drops the references
        // between the views and the activity.
        target.et_query_search = null;
        target.smartLayout = null;
        target.list_view = null;

        view1976.setOnClickListener(null);
        view1976 = null;
        view1977.setOnClickListener(null);
        view1977 = null;
        view19bb.setOnClickListener(null);
        view19bb = null;
        view19c5.setOnClickListener(null);
        view19c5 = null;
        view1ab9.setOnClickListener(null);
        view1ab9 = null;
        view1898.setOnClickListener(null);
        view1898 = null;
        view19b1.setOnClickListener(null);
        view19b1 = null;
    }
}
