/*
 * Binds only the back icon of StatisticsActivity and routes its clicks to initViewEvent(View).
 * unbind detaches that listener and marks the binding as cleared, so a second unbind throws.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.earlywarningmodule.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  /**
   * Held only so unbind can detach its listener.
   */
  private View view191a;

  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_home is absent from the layout, naming initViewEvent in the message.
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    view191a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener keeps clicks from reaching the activity after unbinding.
    view191a.setOnClickListener(null);
    view191a = null;
  }
}
