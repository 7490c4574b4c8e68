/*
 * Connects VersionInfoActivity's fields to views found in a source view, which defaults to the
 * window's decor view. It also sends clicks on the update button and the back row to
 * initViewEvent(View). unbind undoes this by clearing the fields and detaching the listeners, and
 * a second call throws.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;

public class VersionInfoActivity_ViewBinding implements Unbinder {
  private VersionInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View view7fe7;

  private View view7f90;

  public VersionInfoActivity_ViewBinding(VersionInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VersionInfoActivity_ViewBinding(final VersionInfoActivity target, View source) {
    this.target = target;

    View view;
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'initViewEvent'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", Button.class);
    view7fe7 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot start two
    // downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    view7f90 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VersionInfoActivity target = this.target;
    // A null target marks bindings as already cleared, which makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartLayout = null;
    target.list_view = null;
    target.btn_update = null;
    target.tv_current_version = null;

    view7fe7.setOnClickListener(null);
    view7fe7 = null;
    view7f90.setOnClickListener(null);
    view7f90 = null;
  }
}
