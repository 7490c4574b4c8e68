/*
 * Binds DisasterMainActivity's four view fields and its back-button click handler to the layout,
 * and clears them again in unbind.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.earlywarningmodule.ui.HiddenDangerTitle;
import com.torrerio.professionalwarningmodule.R;

public class DisasterMainActivity_ViewBinding implements Unbinder {
  private DisasterMainActivity target;

  private View view1;

  @UiThread
  public DisasterMainActivity_ViewBinding(DisasterMainActivity target) {
    // The window's decor view is the search root, so every bound id must exist in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisasterMainActivity_ViewBinding(final DisasterMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent or the view has a different type, so
    // field types and layout must stay in step.
    target.hiddenDangerTitle = Utils.findRequiredViewAsType(source, R.id.hiddenDangerTitle, "field 'hiddenDangerTitle'", HiddenDangerTitle.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.tv_title_num = Utils.findRequiredViewAsType(source, R.id.tv_title_number, "field 'tv_title_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    view1 = view;
    // The debouncing listener drops taps that follow too closely, so a rapid double tap on back
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisasterMainActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hiddenDangerTitle = null;
    target.smartLayout = null;
    target.list_view = null;
    target.tv_title_num = null;

    // Detaching the listener stops the back view from holding a reference to the activity after
    // unbinding.
    view1.setOnClickListener(null);
    view1 = null;
  }
}
