/*
 * Injects three views from a root view into a FollowProjectFragment's fields, and unbind clears
 * them. Each view is found by resource id and checked against the expected type. The fragment
 * therefore holds those views only for the binding's lifetime.
 */
package com.torrerio.setting.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;

public class FollowProjectFragment_ViewBinding implements Unbinder {
  private FollowProjectFragment target;

  public FollowProjectFragment_ViewBinding(FollowProjectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view type differs, naming the
    // field in the message.
    target.rl_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'rl_fail'", RelativeLayout.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.follow_smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.lv_follow = Utils.findRequiredViewAsType(source, R.id.lv_follow, "field 'lv_follow'", ListView.class);
  }

  @Override
  public void unbind() {
    FollowProjectFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_fail = null;
    target.smartLayout = null;
    target.lv_follow = null;
  }
}
