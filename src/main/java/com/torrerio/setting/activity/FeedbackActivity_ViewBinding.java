/*
 * Connects FeedbackActivity's fields and click handler to its layout. The constructor finds the
 * three text inputs, four category marker images and the image grid under a root view and assigns
 * them to the activity. It then routes taps on the back icon, the four category rows and the
 * submit button to initViewEvent(View). Every lookup is required, so a layout missing any of these
 * ids fails during binding rather than leaving a null field. unbind() clears the fields and
 * listeners once.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.setting.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * These six views are held only so their listeners can be detached in unbind(); the category
   * rows are not exposed as activity fields.
   */
  private View ivBackView;

  private View rlImprovementView;

  private View rlCartonView;

  private View rlFlashBackView;

  private View rlOtherView;

  private View btnSubmitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // For an activity, the window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the error message when the id is missing or the view has a
    // different type.
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.iv_improvement = Utils.findRequiredViewAsType(source, R.id.iv_improvement, "field 'iv_improvement'", ImageView.class);
    target.iv_carton = Utils.findRequiredViewAsType(source, R.id.iv_carton, "field 'iv_carton'", ImageView.class);
    target.iv_flash_back = Utils.findRequiredViewAsType(source, R.id.iv_flash_back, "field 'iv_flash_back'", ImageView.class);
    target.iv_other = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'iv_other'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'initViewEvent'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_improvement, "method 'initViewEvent'");
    rlImprovementView = view;
    // All six listeners call the same method, and initViewEvent(View) tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_carton, "method 'initViewEvent'");
    rlCartonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_flash_back, "method 'initViewEvent'");
    rlFlashBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_other, "method 'initViewEvent'");
    rlOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'initViewEvent'");
    btnSubmitView = view;
    // The debouncing listener drops repeat taps that arrive before the main thread re-enables
    // clicks, so one burst of taps cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_description = null;
    target.et_phone = null;
    target.et_comment = null;
    target.iv_improvement = null;
    target.iv_carton = null;
    target.iv_flash_back = null;
    target.iv_other = null;
    target.recyclerView = null;

    // Removing the listeners means the views stop holding the anonymous classes, which reference
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlImprovementView.setOnClickListener(null);
    rlImprovementView = null;
    rlCartonView.setOnClickListener(null);
    rlCartonView = null;
    rlFlashBackView.setOnClickListener(null);
    rlFlashBackView = null;
    rlOtherView.setOnClickListener(null);
    rlOtherView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
