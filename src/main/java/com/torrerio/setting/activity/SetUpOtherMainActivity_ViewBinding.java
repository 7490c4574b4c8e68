/*
 * Connects SetUpOtherMainActivity's view fields and its click handler to the views in its layout.
 * The constructor looks up each view by id and fails if any is missing. It assigns the typed views
 * into the activity's fields and gives every clickable view a listener that forwards to
 * initViewEvent(View), which tells them apart by id. Clickable views are also kept in fields here
 * so that unbind can detach their listeners. unbind then clears the activity's fields and may be
 * called only once.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.setting.R;

public class SetUpOtherMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null in unbind, which is how a second
   * unbind is detected.
   */
  private SetUpOtherMainActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; each of the other View fields
   * below follows the same pattern.
   */
  private View ivScreenCheckView;

  private View ivSignInCheckView;

  private View ivSaveLocationCheckView;

  private View ivWhiteListCheckView;

  private View ivUploadFileCheckView;

  private View ivIsopenFaceView;

  private View ivIsopenGestureView;

  private View ivSupportCheckView;

  private View llBackView;

  private View rlSearchRangeView;

  private View rlPriorityConditionView;

  private View rlCompressionRatioView;

  private View rlMapClearView;

  /**
   * Searches from the window's decor view, so ids anywhere in the activity's content are found;
   * the activity must already have its layout set when this runs.
   */
  public SetUpOtherMainActivity_ViewBinding(SetUpOtherMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetUpOtherMainActivity_ViewBinding(final SetUpOtherMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the hierarchy, and the description string
    // names the field and the method for that error. castView then checks that the view is an
    // ImageView before the field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_screen_check, "field 'iv_screen_check' and method 'initViewEvent'");
    target.iv_screen_check = Utils.castView(view, R.id.iv_screen_check, "field 'iv_screen_check'", ImageView.class);
    ivScreenCheckView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. Each
    // listener passes the clicked view on, so a single initViewEvent can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_in_check, "field 'iv_sign_in_check' and method 'initViewEvent'");
    target.iv_sign_in_check = Utils.castView(view, R.id.iv_sign_in_check, "field 'iv_sign_in_check'", ImageView.class);
    ivSignInCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_location_check, "field 'iv_save_location_check' and method 'initViewEvent'");
    target.iv_save_location_check = Utils.castView(view, R.id.iv_save_location_check, "field 'iv_save_location_check'", ImageView.class);
    ivSaveLocationCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_white_list_check, "field 'iv_white_list_check' and method 'initViewEvent'");
    target.iv_white_list_check = Utils.castView(view, R.id.iv_white_list_check, "field 'iv_white_list_check'", ImageView.class);
    ivWhiteListCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_file_check, "field 'iv_upload_file_check' and method 'initViewEvent'");
    target.iv_upload_file_check = Utils.castView(view, R.id.iv_upload_file_check, "field 'iv_upload_file_check'", ImageView.class);
    ivUploadFileCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_isopen_face, "field 'iv_isopen_face' and method 'initViewEvent'");
    target.iv_isopen_face = Utils.castView(view, R.id.iv_isopen_face, "field 'iv_isopen_face'", ImageView.class);
    ivIsopenFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_isopen_gesture, "field 'iv_isopen_gesture' and method 'initViewEvent'");
    target.iv_isopen_gesture = Utils.castView(view, R.id.iv_isopen_gesture, "field 'iv_isopen_gesture'", ImageView.class);
    ivIsopenGestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_support_check, "field 'iv_support_check' and method 'initViewEvent'");
    target.iv_support_check = Utils.castView(view, R.id.iv_support_check, "field 'iv_support_check'", ImageView.class);
    ivSupportCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    // These four text views are display-only, with no listener, so they are assigned directly and
    // not kept here.
    target.tv_search_range = Utils.findRequiredViewAsType(source, R.id.tv_search_range, "field 'tv_search_range'", TextView.class);
    target.tv_compression_ratio = Utils.findRequiredViewAsType(source, R.id.tv_compression_ratio, "field 'tv_compression_ratio'", TextView.class);
    target.tv_map_clear = Utils.findRequiredViewAsType(source, R.id.tv_map_clear, "field 'tv_map_clear'", TextView.class);
    target.tvUmeng = Utils.findRequiredViewAsType(source, R.id.tv_u_meng, "field 'tvUmeng'", TextView.class);
    // These layouts are click targets only and the activity has no field for them. Only the
    // listener is attached, and the view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_range, "method 'initViewEvent'");
    rlSearchRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_priority_condition, "method 'initViewEvent'");
    rlPriorityConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_compression_ratio, "method 'initViewEvent'");
    rlCompressionRatioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_map_clear, "method 'initViewEvent'");
    rlMapClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetUpOtherMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity no longer refers to the views.
    target.iv_screen_check = null;
    target.iv_sign_in_check = null;
    target.iv_save_location_check = null;
    target.iv_white_list_check = null;
    target.iv_upload_file_check = null;
    target.iv_isopen_face = null;
    target.iv_isopen_gesture = null;
    target.iv_support_check = null;
    target.tv_search_range = null;
    target.tv_compression_ratio = null;
    target.tv_map_clear = null;
    target.tvUmeng = null;

    // Removing each listener drops the reference the view holds back to the activity through its
    // anonymous listener, and the stored view is then released.
    ivScreenCheckView.setOnClickListener(null);
    ivScreenCheckView = null;
    ivSignInCheckView.setOnClickListener(null);
    ivSignInCheckView = null;
    ivSaveLocationCheckView.setOnClickListener(null);
    ivSaveLocationCheckView = null;
    ivWhiteListCheckView.setOnClickListener(null);
    ivWhiteListCheckView = null;
    ivUploadFileCheckView.setOnClickListener(null);
    ivUploadFileCheckView = null;
    ivIsopenFaceView.setOnClickListener(null);
    ivIsopenFaceView = null;
    ivIsopenGestureView.setOnClickListener(null);
    ivIsopenGestureView = null;
    ivSupportCheckView.setOnClickListener(null);
    ivSupportCheckView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlSearchRangeView.setOnClickListener(null);
    rlSearchRangeView = null;
    rlPriorityConditionView.setOnClickListener(null);
    rlPriorityConditionView = null;
    rlCompressionRatioView.setOnClickListener(null);
    rlCompressionRatioView = null;
    rlMapClearView.setOnClickListener(null);
    rlMapClearView = null;
  }
}
