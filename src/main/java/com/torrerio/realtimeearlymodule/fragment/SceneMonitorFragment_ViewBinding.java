/*
 * Binder that finds the scene fragment's description, contact, phone and picture views by id,
 * then nulls them on unbind; a missing id or a view of the wrong type throws, naming the field.
 */
package com.torrerio.realtimeearlymodule.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.realtimeearlymodule.R;

public class SceneMonitorFragment_ViewBinding implements Unbinder {
  private SceneMonitorFragment target;

  public SceneMonitorFragment_ViewBinding(SceneMonitorFragment target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_pictures, "field 'ivPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    SceneMonitorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tvPerson = null;
    target.tvTel = null;
    target.ivPicture = null;
  }
}
