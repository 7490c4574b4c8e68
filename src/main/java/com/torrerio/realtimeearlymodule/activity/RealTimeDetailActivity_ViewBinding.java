/*
 * Binds RealTimeDetailActivity's scroll panel, list, text fields, collect icon and map view by id,
 * and routes clicks on the back, title and edit views to onViewClicked(View). unbind nulls the
 * fields, removes the three listeners and throws if called a second time.
 */
package com.torrerio.realtimeearlymodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mapping.MapView;
import com.torrerio.realtimeearlymodule.R;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

/**
 * Binds nine fields and three click handlers, keeping each clickable view so unbind can detach it.
 */
public class RealTimeDetailActivity_ViewBinding implements Unbinder {
  private RealTimeDetailActivity target;

  /**
   * One field per clickable view; each is set in the constructor and cleared in unbind.
   */
  private View llBackView;

  private View llTitleViewView;

  private View llEditView;

  /**
   * Searches the decor view, so the activity's layout must already be set or the first missing id
   * throws.
   */
  @UiThread
  public RealTimeDetailActivity_ViewBinding(RealTimeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealTimeDetailActivity_ViewBinding(final RealTimeDetailActivity target, View source) {
    this.target = target;

    // Every typed lookup throws, naming its quoted field, if the id is absent or the view has a
    // different class.
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scrollLayout, "field 'scrollLayout'", ScrollLayout.class);
    // list_view must be the scroll layout's ContentListView type, not a plain ListView.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ContentListView.class);
    target.tv_risk_level = Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'tv_risk_level'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_tel_phone = Utils.findRequiredViewAsType(source, R.id.tv_tel_phone, "field 'tv_tel_phone'", TextView.class);
    target.tv_hidden_danger_name = Utils.findRequiredViewAsType(source, R.id.tv_hidden_danger_name, "field 'tv_hidden_danger_name'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    // mapView uses the mapping library's MapView class; a view of any other class under this id
    // fails here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    View view;
    // The local view is reused for all three clickable views; each is saved to its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and edit listeners below work like the back one, all sending the clicked view to
    // the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_title_view, "method 'onViewClicked'");
    llTitleViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three listeners in all, each capturing the final target, so removing them in unbind is what
    // frees the activity.
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind are expected to call this one, since it alone clears these fields
   * and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    RealTimeDetailActivity target = this.target;
    // A second call finds target already null, because the line after this sets it so, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine view fields are nulled so the activity keeps no view references after unbind.
    target.scrollLayout = null;
    target.list_view = null;
    target.tv_risk_level = null;
    target.tv_title = null;
    target.tv_location = null;
    target.tv_tel_phone = null;
    target.tv_hidden_danger_name = null;
    target.iv_collect = null;
    target.mapView = null;

    // Each listener is removed before its field is cleared; reversing the order would leave a null
    // view to call setOnClickListener on.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llTitleViewView.setOnClickListener(null);
    llTitleViewView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
  }
}
