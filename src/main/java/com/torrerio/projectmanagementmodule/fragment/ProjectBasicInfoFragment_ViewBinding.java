/*
 * Butter Knife binding that finds the seven text views of the basic-info page in the fragment's
 * view and stores them in the fragment. unbind nulls them and can run only once.
 */
package com.torrerio.projectmanagementmodule.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.projectmanagementmodule.R;

/**
 * Binds only fields, so the target is the sole state kept; there is no window constructor because
 * a fragment's views live under its own root view.
 */
public class ProjectBasicInfoFragment_ViewBinding implements Unbinder {
  private ProjectBasicInfoFragment target;

  /**
   * source is the fragment's root view; every lookup throws, naming the quoted field, if its id is
   * absent or the view is not a TextView.
   */
  public ProjectBasicInfoFragment_ViewBinding(ProjectBasicInfoFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectBasicInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a second unbind fail at the check above.
    this.target = null;

    // After this the fragment holds no references into the old view tree, so nothing below keeps
    // it alive.
    target.tvName = null;
    target.tvArea = null;
    target.tvState = null;
    target.tvCompany = null;
    target.tvAddress = null;
    target.tvMoney = null;
    target.tvType = null;
  }
}
