/*
 * Binds MyWebViewMainActivity's title bar, title text and web container frame from the given root,
 * failing if any id is absent. Debounced taps on the back area are routed to initViewEvent(View).
 * view7689 keeps the back area so unbind can remove its listener after clearing the three fields;
 * a second unbind throws.
 */
package com.torrerio.mywebviewmodule.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mywebviewmodule.R;

/**
 * 我的模块--H5容器
 */
public class MyWebViewMainActivity_ViewBinding implements Unbinder {
  private MyWebViewMainActivity target;

  private View view7689;

  public MyWebViewMainActivity_ViewBinding(MyWebViewMainActivity target) {
    // Uses the window's decor view, so call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyWebViewMainActivity_ViewBinding(final MyWebViewMainActivity target, View source) {
    this.target = target;

    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.sinfcloud_web_container = Utils.findRequiredViewAsType(source, R.id.sinfcloud_web_container, "field 'sinfcloud_web_container'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    view7689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWebViewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the other steps is what makes a repeated unbind fail fast.
    this.target = null;

    target.rl_title = null;
    target.sinfcloud_web_container = null;
    target.tv_title = null;

    view7689.setOnClickListener(null);
    view7689 = null;
  }
}
