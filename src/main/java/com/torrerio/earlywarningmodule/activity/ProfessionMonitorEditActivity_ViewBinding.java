/*
 * Binds the edit screen's list view and its three clickable views, and sends every click to
 * initViewEvent(View). A lookup throws when an id is missing from the layout. unbind clears the
 * field and detaches each listener.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.earlywarningmodule.R;

public class ProfessionMonitorEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ProfessionMonitorEditActivity target;

  /**
   * Kept so that unbind can remove the listener from iv_home.
   */
  private View view191a;

  private View view1a64;

  private View view1a52;

  public ProfessionMonitorEditActivity_ViewBinding(ProfessionMonitorEditActivity target) {
    // The decor view of the activity's window is the root searched for all ids.
    this(target, target.getWindow().getDecorView());
  }

  public ProfessionMonitorEditActivity_ViewBinding(final ProfessionMonitorEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming lv_details if the layout has no such id.
    target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lv_details'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    view191a = view;
    // Suppresses rapid repeated clicks before they reach initViewEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_result, "method 'initViewEvent'");
    view1a64 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_complete, "method 'initViewEvent'");
    view1a52 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfessionMonitorEditActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_details = null;

    // Detaching the listeners stops the views from calling into the activity after unbinding.
    view191a.setOnClickListener(null);
    view191a = null;
    view1a64.setOnClickListener(null);
    view1a64 = null;
    view1a52.setOnClickListener(null);
    view1a52 = null;
  }
}
