/*
 * Binds the views and click rows of NormallWarningActivity's layout to that activity's fields and
 * its initViewEvent(View) handler, then releases them again on unbind. The constructor looks up
 * twelve typed views under a root view and assigns them straight into the activity. It then
 * attaches one debounced listener to each of five clickable rows. The row views are kept here so
 * that unbind can later detach those listeners. Construct it once the content view is set, and
 * call unbind at most once.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.professionalwarningmodule.R;

public class NormallWarningActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and uses that null as its "already cleared" marker.
   */
  private NormallWarningActivity target;

  /**
   * The five row views are kept only so unbind can remove their click listeners.
   */
  private View llAdministrativeDivisions;

  private View llObjectType;

  private View llSelectRange;

  private View llSelectTime;

  private View llBackHome;

  /**
   * Searches the whole window from the decor view, so the layout must already be inflated into the
   * activity.
   */
  public NormallWarningActivity_ViewBinding(NormallWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source parameter is the root view under which every id is looked up.
   */
  public NormallWarningActivity_ViewBinding(final NormallWarningActivity target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, ButterKnife throws an IllegalStateException, and
    // the quoted field name is used in its message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.tvTitleNumber = Utils.findRequiredViewAsType(source, R.id.tv_title_number, "field 'tvTitleNumber'", TextView.class);
    target.tv_administrative_divisions = Utils.findRequiredViewAsType(source, R.id.tv_administrative_divisions, "field 'tv_administrative_divisions'", TextView.class);
    target.iv_administrative_divisions = Utils.findRequiredViewAsType(source, R.id.iv_administrative_divisions, "field 'iv_administrative_divisions'", ImageView.class);
    target.tv_object_type = Utils.findRequiredViewAsType(source, R.id.tv_object_type, "field 'tv_object_type'", TextView.class);
    target.iv_object_type = Utils.findRequiredViewAsType(source, R.id.iv_object_type, "field 'iv_object_type'", ImageView.class);
    target.tv_select_range = Utils.findRequiredViewAsType(source, R.id.tv_select_range, "field 'tv_select_range'", TextView.class);
    target.iv_select_range = Utils.findRequiredViewAsType(source, R.id.iv_select_range, "field 'iv_select_range'", ImageView.class);
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    target.iv_select_time = Utils.findRequiredViewAsType(source, R.id.iv_select_time, "field 'iv_select_time'", ImageView.class);
    target.cdv_view = Utils.findRequiredViewAsType(source, R.id.cdv_view, "field 'cdv_view'", CardView.class);
    // All five rows call the same target.initViewEvent(View), so the activity has to tell them
    // apart by view id.
    View view = Utils.findRequiredView(source, R.id.ll_administrative_divisions, "method 'initViewEvent'");
    llAdministrativeDivisions = view;
    // The debouncing listener ignores a second tap that arrives before the first click has been
    // handled, which blocks double-firing from quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_object_type, "method 'initViewEvent'");
    llObjectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_range, "method 'initViewEvent'");
    llSelectRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    // The select-time row has its own text and icon fields above but goes through the same
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_select_time, "method 'initViewEvent'");
    llSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    // The back-home row also goes through initViewEvent rather than a separate method.
    view = Utils.findRequiredView(source, R.id.ll_back_home, "method 'initViewEvent'");
    llBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NormallWarningActivity target = this.target;
    // A second unbind fails here instead of dereferencing the row fields, which have already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view hierarchy.
    target.smartRefreshLayout = null;
    target.list_view = null;
    target.tvTitleNumber = null;
    target.tv_administrative_divisions = null;
    target.iv_administrative_divisions = null;
    target.tv_object_type = null;
    target.iv_object_type = null;
    target.tv_select_range = null;
    target.iv_select_range = null;
    target.tv_select_time = null;
    target.iv_select_time = null;
    target.cdv_view = null;

    // Each anonymous listener captures target, so removing it from the view breaks the path from
    // the view back to the activity.
    llAdministrativeDivisions.setOnClickListener(null);
    llAdministrativeDivisions = null;
    llObjectType.setOnClickListener(null);
    llObjectType = null;
    llSelectRange.setOnClickListener(null);
    llSelectRange = null;
    llSelectTime.setOnClickListener(null);
    llSelectTime = null;
    llBackHome.setOnClickListener(null);
    llBackHome = null;
  }
}
