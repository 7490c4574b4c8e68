/*
 * Binds PhotoDetailsActivity's annotated view fields to the views found under a root view, and
 * sends clicks on six views to the activity's initViewEvent(View). The constructor looks up each
 * required view by id, casts it to the field's type, and attaches a debouncing click listener
 * where a click handler is declared. It keeps each clickable view in its own field so that unbind
 * can later detach the listener. unbind nulls the activity's fields and the stored views, and it
 * may be called only once per binding.
 */
package com.torrerio.sinfcloud.basecomponent.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyVideoView;
import com.xuexiang.xui.widget.imageview.photoview.PhotoView;

public class PhotoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private PhotoDetailsActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View ivPlayerView;
  private View ivPhotoDetailBackView;
  private View tvPhotoDeleteView;
  private View tvPhotoSaveView;
  private View tvUpIndexView;
  private View tvLowerIndexView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public PhotoDetailsActivity_ViewBinding(PhotoDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDetailsActivity_ViewBinding(final PhotoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has the wrong type, so a layout change breaks binding here instead of leaving a null field.
    target.tv_photo_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_photo_detail_title, "field 'tv_photo_detail_title'", TextView.class);
    target.iv_photo_cont = Utils.findRequiredViewAsType(source, R.id.iv_photo_cont, "field 'iv_photo_cont'", PhotoView.class);
    // iv_player is both a field and a click source, so it is found once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_player, "field 'iv_player' and method 'initViewEvent'");
    target.iv_player = Utils.castView(view, R.id.iv_player, "field 'iv_player'", ImageView.class);
    ivPlayerView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // on save or delete reaches initViewEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    target.video_cont = Utils.findRequiredViewAsType(source, R.id.video_cont, "field 'video_cont'", MyVideoView.class);
    target.tv_photo_time_cont = Utils.findRequiredViewAsType(source, R.id.tv_photo_time_cont, "field 'tv_photo_time_cont'", TextView.class);
    target.tv_photo_longitude_cont = Utils.findRequiredViewAsType(source, R.id.tv_photo_longitude_cont, "field 'tv_photo_longitude_cont'", TextView.class);
    target.tv_photo_latitude_cont = Utils.findRequiredViewAsType(source, R.id.tv_photo_latitude_cont, "field 'tv_photo_latitude_cont'", TextView.class);
    target.tv_photo_altitude_cont = Utils.findRequiredViewAsType(source, R.id.tv_photo_altitude_cont, "field 'tv_photo_altitude_cont'", TextView.class);
    target.tv_photo_altitude = Utils.findRequiredViewAsType(source, R.id.tv_photo_altitude, "field 'tv_photo_altitude'", TextView.class);
    target.et_photo_remarks = Utils.findRequiredViewAsType(source, R.id.et_photo_remarks, "field 'et_photo_remarks'", EditText.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.tvIndexImager = Utils.findRequiredViewAsType(source, R.id.tv_index_imager, "field 'tvIndexImager'", LinearLayout.class);
    // The back, delete, save and the two step views are click sources only and have no field in
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_photo_detail_back, "method 'initViewEvent'");
    ivPhotoDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_delete, "method 'initViewEvent'");
    tvPhotoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_save, "method 'initViewEvent'");
    tvPhotoSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up_index, "method 'initViewEvent'");
    tvUpIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lower_index, "method 'initViewEvent'");
    tvLowerIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDetailsActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views in the layout.
    target.tv_photo_detail_title = null;
    target.iv_photo_cont = null;
    target.iv_player = null;
    target.video_cont = null;
    target.tv_photo_time_cont = null;
    target.tv_photo_longitude_cont = null;
    target.tv_photo_latitude_cont = null;
    target.tv_photo_altitude_cont = null;
    target.tv_photo_altitude = null;
    target.et_photo_remarks = null;
    target.llPhoto = null;
    target.tvIndexImager = null;

    // Each listener is removed before its view reference is dropped, since the anonymous listeners
    // hold the activity.
    ivPlayerView.setOnClickListener(null);
    ivPlayerView = null;
    ivPhotoDetailBackView.setOnClickListener(null);
    ivPhotoDetailBackView = null;
    tvPhotoDeleteView.setOnClickListener(null);
    tvPhotoDeleteView = null;
    tvPhotoSaveView.setOnClickListener(null);
    tvPhotoSaveView = null;
    tvUpIndexView.setOnClickListener(null);
    tvUpIndexView = null;
    tvLowerIndexView.setOnClickListener(null);
    tvLowerIndexView = null;
  }
}
