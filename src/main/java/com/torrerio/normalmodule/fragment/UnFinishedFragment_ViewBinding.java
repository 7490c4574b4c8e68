/*
 * Binds an UnFinishedFragment to its inflated layout. The constructor looks up eleven views by id
 * and stores them straight into the fragment's fields, then wires three container views to the
 * fragment's onViewClicked. Those three views are also kept in this object's own fields so unbind
 * can detach their listeners later. unbind nulls the fragment's fields first, then removes the
 * listeners, and it may run only once per binding.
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

/**
 * Holds the fragment until unbind. A null target marks the binding as already released.
 */
public class UnFinishedFragment_ViewBinding implements Unbinder {
  private UnFinishedFragment target;

  private View llAdministrationCode;

  private View llObjectLevel;

  private View llSelectType;

  /**
   * Every lookup is required, so a layout missing any of these ids makes the constructor throw.
   * The error names the field or method from the quoted description, so the fragment never sees a
   * partial binding. The source view must already contain the whole layout.
   */
  public UnFinishedFragment_ViewBinding(final UnFinishedFragment target, View source) {
    this.target = target;

    target.llFinishedFail = Utils.findRequiredViewAsType(source, R.id.ll_unfinished_fail, "field 'llFinishedFail'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.unfinished_smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_unfinished, "field 'mListView'", ListView.class);
    target.ll_condition = Utils.findRequiredViewAsType(source, R.id.ll_condition, "field 'll_condition'", LinearLayout.class);
    target.tv_administrative_code = Utils.findRequiredViewAsType(source, R.id.tv_administrative_code, "field 'tv_administrative_code'", TextView.class);
    target.iv_administrative_code = Utils.findRequiredViewAsType(source, R.id.iv_administrative_code, "field 'iv_administrative_code'", ImageView.class);
    target.tv_object_level = Utils.findRequiredViewAsType(source, R.id.tv_object_level, "field 'tv_object_level'", TextView.class);
    target.iv_object_level = Utils.findRequiredViewAsType(source, R.id.iv_object_level, "field 'iv_object_level'", ImageView.class);
    target.tv_select_type = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tv_select_type'", TextView.class);
    target.iv_select_type = Utils.findRequiredViewAsType(source, R.id.iv_select_type, "field 'iv_select_type'", ImageView.class);
    target.cd_un_view = Utils.findRequiredViewAsType(source, R.id.cd_un_view, "field 'cd_un_view'", CardView.class);
    View view = Utils.findRequiredView(source, R.id.ll_administration_code, "method 'onViewClicked'");
    llAdministrationCode = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap on this filter row calls onViewClicked once. All three rows share one handler, which
    // tells them apart by the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_object_level, "method 'onViewClicked'");
    llObjectLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_type, "method 'onViewClicked'");
    llSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before clearing makes a second unbind throw
    // instead of clearing an already released fragment.
    UnFinishedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.cd_un_view = null;

    // The anonymous listeners capture the fragment, so they are detached here as well as the view
    // references being dropped.
    llAdministrationCode.setOnClickListener(null);
    llAdministrationCode = null;
    llObjectLevel.setOnClickListener(null);
    llObjectLevel = null;
    llSelectType.setOnClickListener(null);
    llSelectType = null;
  }
}
