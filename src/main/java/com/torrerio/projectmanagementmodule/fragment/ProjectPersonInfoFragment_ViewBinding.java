/*
 * Butter Knife binding that finds the person list in the fragment's view and stores it in
 * mListView. unbind clears that field and throws if called a second time.
 */
package com.torrerio.projectmanagementmodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.projectmanagementmodule.R;

public class ProjectPersonInfoFragment_ViewBinding implements Unbinder {
  private ProjectPersonInfoFragment target;

  public ProjectPersonInfoFragment_ViewBinding(ProjectPersonInfoFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_person_info, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ProjectPersonInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any repeated unbind fail at the check above.
    this.target = null;

    target.mListView = null;
  }
}
