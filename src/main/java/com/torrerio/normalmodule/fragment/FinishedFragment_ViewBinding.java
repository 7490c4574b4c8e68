/*
 * Finds eleven of FinishedFragment's views by id and stores them in its fields. It also attaches
 * debounced click listeners to the three filter rows, each of which forwards to onViewClicked. A
 * missing id or a wrong view type makes a lookup throw. unbind clears the fields, detaches the
 * listeners, and may be called only once.
 */
package com.torrerio.normalmodule.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.normalmodule.R;

public class FinishedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the bindings as cleared.
   */
  private FinishedFragment target;

  /**
   * view7960, view7962 and view7964 hold the administrative-code, object-level and select-type
   * rows so unbind can remove their listeners.
   */
  private View view7960;

  private View view7962;

  private View view7964;

  public FinishedFragment_ViewBinding(final FinishedFragment target, View source) {
    this.target = target;

    target.llFinishedFail = Utils.findRequiredViewAsType(source, R.id.ll_finished_fail, "field 'llFinishedFail'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.finished_smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_finished, "field 'mListView'", ListView.class);
    target.ll_condition = Utils.findRequiredViewAsType(source, R.id.ll_finished_condition, "field 'll_condition'", LinearLayout.class);
    target.tv_administrative_code = Utils.findRequiredViewAsType(source, R.id.tv_finished_administrative_code, "field 'tv_administrative_code'", TextView.class);
    target.iv_administrative_code = Utils.findRequiredViewAsType(source, R.id.iv_finished_administrative_code, "field 'iv_administrative_code'", ImageView.class);
    target.tv_object_level = Utils.findRequiredViewAsType(source, R.id.tv_finished_object_level, "field 'tv_object_level'", TextView.class);
    target.iv_object_level = Utils.findRequiredViewAsType(source, R.id.iv_finished_object_level, "field 'iv_object_level'", ImageView.class);
    target.tv_select_type = Utils.findRequiredViewAsType(source, R.id.tv_finished_select_type, "field 'tv_select_type'", TextView.class);
    target.iv_select_type = Utils.findRequiredViewAsType(source, R.id.iv_finished_select_type, "field 'iv_select_type'", ImageView.class);
    target.cd_view = Utils.findRequiredViewAsType(source, R.id.cd_view, "field 'cd_view'", CardView.class);
    // The filter rows have no field on the fragment; they are looked up only to attach a click
    // listener, and the local view variable is reused.
    View view = Utils.findRequiredView(source, R.id.ll_finished_administrative_code, "method 'onViewClicked'");
    view7960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same handler, which tells them apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finished_object_level, "method 'onViewClicked'");
    view7962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finished_select_type, "method 'onViewClicked'");
    view7964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FinishedFragment target = this.target;
    // A repeated unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the fragment's references to the destroyed view tree.
    target.llFinishedFail = null;
    target.smartRefreshLayout = null;
    target.mListView = null;
    target.ll_condition = null;
    target.tv_administrative_code = null;
    target.iv_administrative_code = null;
    target.tv_object_level = null;
    target.iv_object_level = null;
    target.tv_select_type = null;
    target.iv_select_type = null;
    target.cd_view = null;

    // Detaching each listener drops the reference it holds to the fragment.
    view7960.setOnClickListener(null);
    view7960 = null;
    view7962.setOnClickListener(null);
    view7962 = null;
    view7964.setOnClickListener(null);
    view7964 = null;
  }
}
