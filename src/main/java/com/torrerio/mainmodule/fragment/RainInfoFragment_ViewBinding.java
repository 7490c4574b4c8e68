/*
 * ButterKnife binding that, given the fragment and its root view, assigns its seven view fields by
 * id and throws if any view is missing or of another type. It sets up no click bindings. unbind
 * clears the target reference first, so a second call throws IllegalStateException, and then nulls
 * every field.
 */
package com.torrerio.mainmodule.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.mainmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;

public class RainInfoFragment_ViewBinding implements Unbinder {
  private RainInfoFragment target;

  public RainInfoFragment_ViewBinding(RainInfoFragment target, View source) {
    this.target = target;

    target.ll_hidden_map_view = Utils.findRequiredViewAsType(source, R.id.ll_hidden_map_view, "field 'll_hidden_map_view'", LinearLayout.class);
    target.fl_web_content = Utils.findRequiredViewAsType(source, R.id.fl_web_content, "field 'fl_web_content'", FrameLayout.class);
    target.map_location = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'map_location'", LayoutMapLocation.class);
    target.layout_tip_title = Utils.findRequiredViewAsType(source, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    target.ll_details_content = Utils.findRequiredViewAsType(source, R.id.ll_details_content, "field 'll_details_content'", LinearLayout.class);
    // The field name listView differs from the id lv_view, and the error message names the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_view, "field 'listView'", ListView.class);
    target.iv_professional_warning = Utils.findRequiredViewAsType(source, R.id.iv_professional_warning, "field 'iv_professional_warning'", ImageView.class);
  }

  @Override
  public void unbind() {
    RainInfoFragment target = this.target;
    // Guards against a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_hidden_map_view = null;
    target.fl_web_content = null;
    target.map_location = null;
    target.layout_tip_title = null;
    target.ll_details_content = null;
    target.listView = null;
    target.iv_professional_warning = null;
  }
}
