/*
 * Binds ElementActivity's annotated view fields and its click handler by looking up each ID in a
 * root view, and undoes all of it in unbind. The constructor fills the twelve fields, then
 * attaches debouncing listeners to five clickable views. All five forward to the same
 * initViewEvent(View) method, which tells them apart by ID. The clickable views are also kept in
 * fields so that unbind can detach their listeners; unbind may run only once and clears both the
 * activity's fields and its own.
 */
package com.torrerio.inquiremodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.inquiremodule.R;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

public class ElementActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which marks the bindings as cleared.
   */
  private ElementActivity target;

  private View viewBack;

  private View viewClose;

  private View viewAdministrativeDivisions;

  private View viewObjectType;

  private View viewSelectRange;

  /**
   * Uses the window's decor view as the root, so every ID is searched for across the whole
   * activity window.
   */
  public ElementActivity_ViewBinding(ElementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ElementActivity_ViewBinding(final ElementActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent or the view is not of the expected class; the string
    // names the field in that error.
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollLayout'", ScrollLayout.class);
    target.ll_map_parent_container = Utils.findRequiredViewAsType(source, R.id.ll_map_parent_container, "field 'll_map_parent_container'", LinearLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ContentListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.tv_administrative_divisions = Utils.findRequiredViewAsType(source, R.id.tv_administrative_divisions, "field 'tv_administrative_divisions'", TextView.class);
    target.iv_administrative_divisions = Utils.findRequiredViewAsType(source, R.id.iv_administrative_divisions, "field 'iv_administrative_divisions'", ImageView.class);
    target.tv_object_type = Utils.findRequiredViewAsType(source, R.id.tv_object_type, "field 'tv_object_type'", TextView.class);
    target.iv_object_type = Utils.findRequiredViewAsType(source, R.id.iv_object_type, "field 'iv_object_type'", ImageView.class);
    target.tv_select_range = Utils.findRequiredViewAsType(source, R.id.tv_select_range, "field 'tv_select_range'", TextView.class);
    target.iv_select_range = Utils.findRequiredViewAsType(source, R.id.iv_select_range, "field 'iv_select_range'", ImageView.class);
    target.card_view_parent_container = Utils.findRequiredViewAsType(source, R.id.card_view_parent_container, "field 'card_view_parent_container'", CardView.class);
    // The same local variable is reused for each clickable view, and its value is copied into the
    // matching field before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'initViewEvent'");
    viewBack = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'initViewEvent'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_administrative_divisions, "method 'initViewEvent'");
    viewAdministrativeDivisions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_object_type, "method 'initViewEvent'");
    viewObjectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_range, "method 'initViewEvent'");
    viewSelectRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElementActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLayout = null;
    target.ll_map_parent_container = null;
    target.list_view = null;
    target.smartRefreshLayout = null;
    target.tv_type_name = null;
    target.tv_administrative_divisions = null;
    target.iv_administrative_divisions = null;
    target.tv_object_type = null;
    target.iv_object_type = null;
    target.tv_select_range = null;
    target.iv_select_range = null;
    target.card_view_parent_container = null;

    // Removing the listeners drops each anonymous listener's reference to the activity, so the
    // view tree no longer keeps the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAdministrativeDivisions.setOnClickListener(null);
    viewAdministrativeDivisions = null;
    viewObjectType.setOnClickListener(null);
    viewObjectType = null;
    viewSelectRange.setOnClickListener(null);
    viewSelectRange = null;
  }
}
