/*
 * Butterknife binding of SettingActivity, written in the form of the other
 * _ViewBinding files: finds the user name and the function grid and sends the rows' clicks to onViewClicked.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.TextView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.setting.R;

/**
 * Binds SettingActivity's user-name label and function grid into its fields, and routes clicks
 * from six views (the back row, four setting rows and the back-to-login label) to
 * target.onViewClicked through debounced listeners. The click views are kept in fields so that
 * unbind can detach them; unbind runs once and throws if called again.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view_ll_back;

  private View view_rl_set;

  private View view_rl_feedback;

  private View view_rl_version;

  private View view_rl_about;

  private View view_tv_back_login;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before
   * binding.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes this throw with the field named, so the layout
    // must keep tvUserName and gv_function.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.gv_function = Utils.findRequiredViewAsType(source, R.id.gv_function, "field 'gv_function'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view_ll_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each handler forwards the clicked view, so onViewClicked has to switch on its id to tell
        // the six rows apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
    view_rl_set = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    view_rl_feedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
    view_rl_version = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    view_rl_about = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back-to-login label is only a click source; unlike tvUserName, it has no activity field.
    view = Utils.findRequiredView(source, R.id.tv_back_login, "method 'onViewClicked'");
    view_tv_back_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeated unbind hits the exception
    // above.
    this.target = null;

    target.tvUserName = null;
    target.gv_function = null;

    // Detaching the listeners releases the handlers that capture the final target, so the views no
    // longer reference the activity.
    view_ll_back.setOnClickListener(null);
    view_ll_back = null;
    view_rl_set.setOnClickListener(null);
    view_rl_set = null;
    view_rl_feedback.setOnClickListener(null);
    view_rl_feedback = null;
    view_rl_version.setOnClickListener(null);
    view_rl_version = null;
    view_rl_about.setOnClickListener(null);
    view_rl_about = null;
    view_tv_back_login.setOnClickListener(null);
    view_tv_back_login = null;
  }
}
