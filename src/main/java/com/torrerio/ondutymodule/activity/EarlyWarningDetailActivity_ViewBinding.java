/*
 * Butterknife binding of EarlyWarningDetailActivity: finds the name, time and type labels and the progress bar and sends the back row's click to onViewClicked.
 */
package com.torrerio.ondutymodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.ondutymodule.ui.ProgressBar;
import com.torrerio.ondutymodule.R;

/**
 * Holds the bound activity and the back row, so unbind can clear the four fields and detach the
 * row's listener.
 */
public class EarlyWarningDetailActivity_ViewBinding implements Unbinder {
  private EarlyWarningDetailActivity target;

  private View view_ll_back;

  public EarlyWarningDetailActivity_ViewBinding(EarlyWarningDetailActivity target) {
    // Binds against the window's decor view, so the layout must already be set. Each required
    // lookup throws if its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public EarlyWarningDetailActivity_ViewBinding(final EarlyWarningDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // The type checked here is the module's own ProgressBar subclass, not android's, so the layout
    // must declare that class or the lookup throws.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view_ll_back = view;
    // The debouncing listener suppresses rapid repeat taps on back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EarlyWarningDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvType = null;
    target.progressBar = null;

    // Detaching the listener drops the row's reference to the listener, which captures the
    // activity.
    view_ll_back.setOnClickListener(null);
    view_ll_back = null;
  }
}
