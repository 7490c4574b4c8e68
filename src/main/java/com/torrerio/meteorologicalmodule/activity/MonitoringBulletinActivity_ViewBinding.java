/*
 * Connects MonitoringBulletinActivity to its layout. The constructor finds the refresh layout,
 * list and two text views under a root view and assigns them to the activity's fields, then wires
 * the home button to initViewEvent(View). unbind clears those fields and the listener, and it can
 * be called only once.
 */
package com.torrerio.meteorologicalmodule.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.meteorologicalmodule.R;

public class MonitoringBulletinActivity_ViewBinding implements Unbinder {
  private MonitoringBulletinActivity target;

  /**
   * Kept so unbind can remove the home button's listener.
   */
  private View view6427;

  public MonitoringBulletinActivity_ViewBinding(MonitoringBulletinActivity target) {
    // The decor view is the lookup root, so every bound id must be inside the activity's inflated
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public MonitoringBulletinActivity_ViewBinding(final MonitoringBulletinActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, and the
    // quoted text names the field in the error.
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.tv_msg_title = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tv_msg_title'", TextView.class);
    target.tv_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tv_msg_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    view6427 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a double tap finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonitoringBulletinActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartLayout = null;
    target.list_view = null;
    target.tv_msg_title = null;
    target.tv_msg_content = null;

    // Detaching the listener means the button no longer holds an inner class that references the
    // activity.
    view6427.setOnClickListener(null);
    view6427 = null;
  }
}
