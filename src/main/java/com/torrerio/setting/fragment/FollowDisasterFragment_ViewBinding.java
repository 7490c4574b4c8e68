/*
 * Injects three views from a root view into a FollowDisasterFragment's fields, and unbind nulls
 * them. Each lookup goes by resource id and checks the view type. The fragment therefore holds
 * view references only while this binding is live.
 */
package com.torrerio.setting.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;

public class FollowDisasterFragment_ViewBinding implements Unbinder {
  private FollowDisasterFragment target;

  public FollowDisasterFragment_ViewBinding(FollowDisasterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type, with the field name
    // in the message.
    target.rl_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'rl_fail'", RelativeLayout.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.follow_smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.lv_follow = Utils.findRequiredViewAsType(source, R.id.lv_follow, "field 'lv_follow'", ListView.class);
  }

  @Override
  public void unbind() {
    FollowDisasterFragment target = this.target;
    // Nulling target before clearing fields makes any repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_fail = null;
    target.smartLayout = null;
    target.lv_follow = null;
  }
}
