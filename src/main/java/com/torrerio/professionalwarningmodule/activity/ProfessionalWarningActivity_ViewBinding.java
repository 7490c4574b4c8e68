/*
 * Wires ProfessionalWarningActivity's annotated view fields and its four clickable rows to the
 * views in its layout, and undoes that in unbind. The constructor fills thirteen fields, namely
 * four level counts, the refresh layout, the list, the filter texts and icons, and a card. It then
 * routes clicks on the division, object type, range and back rows into the activity's single
 * initViewEvent(View). The row views are kept so their listeners can be removed later. The
 * activity's fields hold valid views only between construction and unbind.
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

public class ProfessionalWarningActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already gone.
   */
  private ProfessionalWarningActivity target;

  /**
   * The row views are kept only so unbind can remove the listeners attached to them.
   */
  private View llAdministrativeDivisions;

  private View llObjectType;

  private View llSelectRange;

  private View llBack;

  public ProfessionalWarningActivity_ViewBinding(ProfessionalWarningActivity target) {
    // Uses the decor view as the search root, so this constructor is only valid after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ProfessionalWarningActivity_ViewBinding(final ProfessionalWarningActivity target,
      View source) {
    this.target = target;

    // Every lookup is required, so a layout without one of these ids or with the wrong view type
    // fails at binding time with the quoted field name.
    target.tv_red_num = Utils.findRequiredViewAsType(source, R.id.tv_red_num, "field 'tv_red_num'", TextView.class);
    target.tv_orange_num = Utils.findRequiredViewAsType(source, R.id.tv_orange_num, "field 'tv_orange_num'", TextView.class);
    target.tv_yellow_num = Utils.findRequiredViewAsType(source, R.id.tv_yellow_num, "field 'tv_yellow_num'", TextView.class);
    target.tv_blue_num = Utils.findRequiredViewAsType(source, R.id.tv_blue_num, "field 'tv_blue_num'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.tv_administrative_divisions = Utils.findRequiredViewAsType(source, R.id.tv_administrative_divisions, "field 'tv_administrative_divisions'", TextView.class);
    target.iv_administrative_divisions = Utils.findRequiredViewAsType(source, R.id.iv_administrative_divisions, "field 'iv_administrative_divisions'", ImageView.class);
    target.tv_object_type = Utils.findRequiredViewAsType(source, R.id.tv_object_type, "field 'tv_object_type'", TextView.class);
    target.iv_object_type = Utils.findRequiredViewAsType(source, R.id.iv_object_type, "field 'iv_object_type'", ImageView.class);
    target.tv_select_range = Utils.findRequiredViewAsType(source, R.id.tv_select_range, "field 'tv_select_range'", TextView.class);
    target.iv_select_range = Utils.findRequiredViewAsType(source, R.id.iv_select_range, "field 'iv_select_range'", ImageView.class);
    target.cdv_view = Utils.findRequiredViewAsType(source, R.id.cdv_view, "field 'cdv_view'", CardView.class);
    // The four rows share one handler, and ProfessionalWarningActivity.initViewEvent chooses its
    // action by the clicked view's id.
    View view = Utils.findRequiredView(source, R.id.ll_administrative_divisions, "method 'initViewEvent'");
    llAdministrativeDivisions = view;
    // The debounced listener drops a repeat tap made before the first click has been handled, so a
    // double tap does not open a filter twice.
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
    // The back row goes through the same handler, which calls finish for this id.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    llBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfessionalWarningActivity target = this.target;
    // Calling unbind twice throws here, before any row field that is already null can be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping the old view tree reachable.
    target.tv_red_num = null;
    target.tv_orange_num = null;
    target.tv_yellow_num = null;
    target.tv_blue_num = null;
    target.smartRefreshLayout = null;
    target.list_view = null;
    target.tv_administrative_divisions = null;
    target.iv_administrative_divisions = null;
    target.tv_object_type = null;
    target.iv_object_type = null;
    target.tv_select_range = null;
    target.iv_select_range = null;
    target.cdv_view = null;

    // The listeners close over target, so detaching them keeps the rows from holding the activity.
    llAdministrativeDivisions.setOnClickListener(null);
    llAdministrativeDivisions = null;
    llObjectType.setOnClickListener(null);
    llObjectType = null;
    llSelectRange.setOnClickListener(null);
    llSelectRange = null;
    llBack.setOnClickListener(null);
    llBack = null;
  }
}
