/*
 * Connects AboutActivity to its layout: the constructor finds the version TextView and the back
 * row, and sends back-row clicks to initViewEvent. unbind undoes this once.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.setting.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View llBackView;

  /**
   * The window's decor view is the lookup root, so the activity's content view must already be set
   * when this runs.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;

    // Removing the listener drops its reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
