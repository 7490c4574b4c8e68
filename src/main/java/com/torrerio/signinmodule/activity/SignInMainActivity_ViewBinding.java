/*
 * Binds the activity's annotated fields to views in its layout and routes clicks on seven views to
 * its initViewEvent method. The constructor looks up each required view under a root view, casting
 * it where a type is declared, and keeps each clickable view so unbind can later detach its
 * listener. unbind reverses all of this once, clearing the activity's fields and the stored views.
 */
package com.torrerio.signinmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.mapping.MapView;
import com.torrerio.signinmodule.R;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

public class SignInMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding has already been released.
   */
  private SignInMainActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View tvSignInFootView;

  private View ivCollectionBackView;

  private View llSpecialSelectView;

  private View llWeekSelectView;

  private View ivCollectionLocationView;

  private View ivCollectionMapEnlargeView;

  private View ivCollectionMapNarrowView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public SignInMainActivity_ViewBinding(SignInMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is not found, naming the field or method from its description
   * string. A view of the wrong type fails on the cast.
   */
  public SignInMainActivity_ViewBinding(final SignInMainActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.sign_in_mapView, "field 'mapView'", MapView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.contentListView = Utils.findRequiredViewAsType(source, R.id.clv_ContentListView, "field 'contentListView'", ContentListView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.sl_scrolllayout, "field 'mScrollLayout'", ScrollLayout.class);
    target.ll_map_operation = Utils.findRequiredViewAsType(source, R.id.ll_map_operation, "field 'll_map_operation'", LinearLayout.class);
    target.ll_location_operation = Utils.findRequiredViewAsType(source, R.id.ll_location_operation, "field 'll_location_operation'", LinearLayout.class);
    // This view is both a bound field and a click target, so it is found once and then cast, and
    // its description names both.
    view = Utils.findRequiredView(source, R.id.tv_sign_in_foot, "field 'tv_sign_in_foot' and method 'initViewEvent'");
    target.tv_sign_in_foot = Utils.castView(view, R.id.tv_sign_in_foot, "field 'tv_sign_in_foot'", TextView.class);
    tvSignInFootView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap runs
    // initViewEvent once. Every listener passes the clicked view, and initViewEvent picks the
    // action from its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    target.sign_in_view = Utils.findRequiredView(source, R.id.sign_in_view, "field 'sign_in_view'");
    target.tv_data_num = Utils.findRequiredViewAsType(source, R.id.tv_data_num, "field 'tv_data_num'", TextView.class);
    target.iv_special_select = Utils.findRequiredViewAsType(source, R.id.iv_special_select, "field 'iv_special_select'", ImageView.class);
    target.tv_special_name = Utils.findRequiredViewAsType(source, R.id.tv_special_name, "field 'tv_special_name'", TextView.class);
    target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
    target.iv_week_select = Utils.findRequiredViewAsType(source, R.id.iv_week_select, "field 'iv_week_select'", ImageView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // These views have no field; only the listener is set, and the view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_collection_back, "method 'initViewEvent'");
    ivCollectionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_special_select, "method 'initViewEvent'");
    llSpecialSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_week_select, "method 'initViewEvent'");
    llWeekSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection_location, "method 'initViewEvent'");
    ivCollectionLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection_map_enlarge, "method 'initViewEvent'");
    ivCollectionMapEnlargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection_map_narrow, "method 'initViewEvent'");
    ivCollectionMapNarrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second call throw instead of clearing fields
    // again.
    SignInMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.smartLayout = null;
    target.contentListView = null;
    target.mScrollLayout = null;
    target.ll_map_operation = null;
    target.ll_location_operation = null;
    target.tv_sign_in_foot = null;
    target.sign_in_view = null;
    target.tv_data_num = null;
    target.iv_special_select = null;
    target.tv_special_name = null;
    target.tv_time_name = null;
    target.iv_week_select = null;
    target.view_line = null;

    // Removing the listeners means these views no longer reach the activity through the anonymous
    // listener classes.
    tvSignInFootView.setOnClickListener(null);
    tvSignInFootView = null;
    ivCollectionBackView.setOnClickListener(null);
    ivCollectionBackView = null;
    llSpecialSelectView.setOnClickListener(null);
    llSpecialSelectView = null;
    llWeekSelectView.setOnClickListener(null);
    llWeekSelectView = null;
    ivCollectionLocationView.setOnClickListener(null);
    ivCollectionLocationView = null;
    ivCollectionMapEnlargeView.setOnClickListener(null);
    ivCollectionMapEnlargeView = null;
    ivCollectionMapNarrowView.setOnClickListener(null);
    ivCollectionMapNarrowView = null;
  }
}
