/*
 * Injects three views from a root view into a FollowHiddenFragment's fields, and unbind sets them
 * back to null. Lookups go by resource id with a type check. The fragment's view references
 * therefore last only as long as this binding.
 */
package com.torrerio.setting.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;

public class FollowHiddenFragment_ViewBinding implements Unbinder {
  private FollowHiddenFragment target;

  public FollowHiddenFragment_ViewBinding(FollowHiddenFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another type, naming
    // the field.
    target.rl_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'rl_fail'", RelativeLayout.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.follow_smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.lv_follow = Utils.findRequiredViewAsType(source, R.id.lv_follow, "field 'lv_follow'", ListView.class);
  }

  @Override
  public void unbind() {
    FollowHiddenFragment target = this.target;
    // Because target is cleared first, a second unbind call throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_fail = null;
    target.smartLayout = null;
    target.lv_follow = null;
  }
}
