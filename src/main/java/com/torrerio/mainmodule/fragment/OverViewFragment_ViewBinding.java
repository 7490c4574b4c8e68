/*
 * ButterKnife binding that assigns the fragment's web container field from the root view, throwing
 * if the view is missing or of another type. unbind nulls the field, and a second call throws
 * IllegalStateException.
 */
package com.torrerio.mainmodule.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.mainmodule.R;

public class OverViewFragment_ViewBinding implements Unbinder {
  private OverViewFragment target;

  public OverViewFragment_ViewBinding(OverViewFragment target, View source) {
    this.target = target;

    target.fl_web_view = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'fl_web_view'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OverViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_web_view = null;
  }
}
