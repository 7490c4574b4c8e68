/*
 * Wires ShowTrackActivity's views: the map frame (its field's @BindView carries the numeric id
 * 6500; the layout names it show_track_map) and the back button, whose clicks go to
 * onViewClicked(View).
 */
package com.torrerio.trackmodule.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.trackmodule.R;

/**
 * Binds the activity's map frame and back button, and clears both again in unbind.
 */
public class ShowTrackActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared, so a
   * second unbind throws.
   */
  private ShowTrackActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View iv_track_back_view;

  public ShowTrackActivity_ViewBinding(ShowTrackActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShowTrackActivity_ViewBinding(final ShowTrackActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the view is missing or is not a FrameLayout.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.show_track_map, "field 'mapView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_track_back, "method 'onViewClicked'");
    iv_track_back_view = view;
    // Clicks that arrive in quick succession are filtered before onViewClicked receives the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a repeated call hits the check above instead of
    // touching released fields.
    this.target = null;

    target.mapView = null;

    iv_track_back_view.setOnClickListener(null);
    iv_track_back_view = null;
  }
}
