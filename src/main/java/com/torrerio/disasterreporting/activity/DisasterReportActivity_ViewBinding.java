/*
 * Binds a DisasterReportActivity's views and clicks through ButterKnife. The constructor finds
 * four widgets under the root view and stores them on the activity's fields. It then puts
 * debounced click listeners on the back and save views, and both listeners call onViewClicked.
 * unbind undoes all of this once, and a second call throws.
 */
package com.torrerio.disasterreporting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.disasterreporting.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

public class DisasterReportActivity_ViewBinding implements Unbinder {
  private DisasterReportActivity target;

  private View view7f08042f;

  private View view7f08041c;

  /**
   * The window's decor view is the search root, so the activity's layout must already be set when
   * this runs.
   */
  public DisasterReportActivity_ViewBinding(DisasterReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisasterReportActivity_ViewBinding(final DisasterReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class; the string
    // only names the field in that error.
    target.attributeListView = Utils.findRequiredViewAsType(source, R.id.attribute_listview, "field 'attributeListView'", MyListView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.media_gridview, "field 'mGridView'", MyGridView.class);
    target.recordVoiceButton = Utils.findRequiredViewAsType(source, R.id.iv_add_voice, "field 'recordVoiceButton'", RecordVoiceButton.class);
    target.voiceListView = Utils.findRequiredViewAsType(source, R.id.voice_lv, "field 'voiceListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view7f08042f = view;
    // Debouncing drops rapid repeat clicks, so a double tap on back or save reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view7f08041c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DisasterReportActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attributeListView = null;
    target.mGridView = null;
    target.recordVoiceButton = null;
    target.voiceListView = null;

    // Detaching the listeners stops views that outlive this binding from calling the released
    // activity.
    view7f08042f.setOnClickListener(null);
    view7f08042f = null;
    view7f08041c.setOnClickListener(null);
    view7f08041c = null;
  }
}
