/*
 * Wires SuccessWarningCaseStudyActivity to its layout. The constructor looks up each annotated
 * view under the given root and stores it in the activity's fields, failing at once if an id is
 * absent or has the wrong type. It then attaches debounced click listeners to the four bars, all
 * of which forward to the activity's initViewEvent(View). It keeps the clickable views in its own
 * fields so that unbind can detach their listeners and clear every reference it set. unbind may
 * run only once per binding.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.professionalwarningmodule.R;

public class SuccessWarningCaseStudyActivity_ViewBinding implements Unbinder {
  private SuccessWarningCaseStudyActivity target;

  /**
   * These four fields exist only so unbind can remove the listeners later; they hold the same
   * views the constructor found.
   */
  private View llAdministrativeDivisionsView;

  private View llObjectTypeView;

  private View llSelectRangeView;

  private View llBackView;

  @UiThread
  public SuccessWarningCaseStudyActivity_ViewBinding(SuccessWarningCaseStudyActivity target) {
    // Uses the whole window's decor view as the lookup root, so the ids may sit anywhere in the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessWarningCaseStudyActivity_ViewBinding(final SuccessWarningCaseStudyActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source or the found view is not the requested class, so a
    // layout change that drops or retypes a view fails here rather than later.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.tv_administrative_divisions = Utils.findRequiredViewAsType(source, R.id.tv_administrative_divisions, "field 'tv_administrative_divisions'", TextView.class);
    target.iv_administrative_divisions = Utils.findRequiredViewAsType(source, R.id.iv_administrative_divisions, "field 'iv_administrative_divisions'", ImageView.class);
    target.tv_object_type = Utils.findRequiredViewAsType(source, R.id.tv_object_type, "field 'tv_object_type'", TextView.class);
    target.iv_object_type = Utils.findRequiredViewAsType(source, R.id.iv_object_type, "field 'iv_object_type'", ImageView.class);
    target.tv_select_range = Utils.findRequiredViewAsType(source, R.id.tv_select_range, "field 'tv_select_range'", TextView.class);
    target.iv_select_range = Utils.findRequiredViewAsType(source, R.id.iv_select_range, "field 'iv_select_range'", ImageView.class);
    target.cdv_view = Utils.findRequiredViewAsType(source, R.id.cdv_view, "field 'cdv_view'", CardView.class);
    // The description string appears only in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_administrative_divisions, "method 'initViewEvent'");
    llAdministrativeDivisionsView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap on a
    // filter bar reaches initViewEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_object_type, "method 'initViewEvent'");
    llObjectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_range, "method 'initViewEvent'");
    llSelectRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessWarningCaseStudyActivity target = this.target;
    // A second unbind on the same binding throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a call that fails part-way still counts as unbound.
    this.target = null;

    target.smartRefreshLayout = null;
    target.list_view = null;
    target.tv_administrative_divisions = null;
    target.iv_administrative_divisions = null;
    target.tv_object_type = null;
    target.iv_object_type = null;
    target.tv_select_range = null;
    target.iv_select_range = null;
    target.cdv_view = null;

    // Each anonymous listener captures the activity, so removing them stops the still-attached
    // views from holding it.
    llAdministrativeDivisionsView.setOnClickListener(null);
    llAdministrativeDivisionsView = null;
    llObjectTypeView.setOnClickListener(null);
    llObjectTypeView = null;
    llSelectRangeView.setOnClickListener(null);
    llSelectRangeView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
