/*
 * Butterknife binding of NotificationMessageActivity: finds the message list and its refresh layout and sends the back row's click to onViewClicked.
 */
package com.torrerio.ondutymodule.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.ondutymodule.R;

/**
 * Holds the bound activity and the back row, so unbind can clear the list fields and detach the
 * listener.
 */
public class NotificationMessageActivity_ViewBinding implements Unbinder {
  private NotificationMessageActivity target;

  private View view_ll_back;

  public NotificationMessageActivity_ViewBinding(NotificationMessageActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationMessageActivity_ViewBinding(final NotificationMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    // The field name differs from the layout id: the view with id smartLayout goes into
    // smartRefreshLayout.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view_ll_back = view;
    // The debouncing listener suppresses rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationMessageActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.smartRefreshLayout = null;

    // Detaching the listener drops the view's reference to the listener, which captures the
    // activity.
    view_ll_back.setOnClickListener(null);
    view_ll_back = null;
  }
}
