/*
 * Connects ActualRainfallActivity's device-count text view and rainfall list view to the views in
 * its layout. A debounced click listener on the back view calls onViewClicked. unbind() drops the
 * field references and the listener.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.earlywarningmodule.R;

public class ActualRainfallActivity_ViewBinding implements Unbinder {
  private ActualRainfallActivity target;

  private View backView;

  public ActualRainfallActivity_ViewBinding(ActualRainfallActivity target) {
    // Searches the window's decor view, so every id must be present somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ActualRainfallActivity_ViewBinding(final ActualRainfallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has the
    // wrong type.
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view_rainfall, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActualRainfallActivity target = this.target;
    // A second unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceNum = null;
    target.mListView = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
