/*
 * Injects three views from a root view into a FollowRiskFragment's fields, and unbind nulls them
 * again. Each view is looked up by resource id and checked for type. The fragment's view
 * references therefore end when the binding is cleared.
 */
package com.torrerio.setting.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;

public class FollowRiskFragment_ViewBinding implements Unbinder {
  private FollowRiskFragment target;

  public FollowRiskFragment_ViewBinding(FollowRiskFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field.
    target.rl_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'rl_fail'", RelativeLayout.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.follow_smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.lv_follow = Utils.findRequiredViewAsType(source, R.id.lv_follow, "field 'lv_follow'", ListView.class);
  }

  @Override
  public void unbind() {
    FollowRiskFragment target = this.target;
    // Since target is nulled first, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_fail = null;
    target.smartLayout = null;
    target.lv_follow = null;
  }
}
