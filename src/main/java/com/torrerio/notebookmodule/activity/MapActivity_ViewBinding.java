/*
 * Binds the clear-drawing bar, the three drawing modes, the map and the finish text of activity_map
 * to MapActivity and routes clicks on finish, zoom, location, drawing modes and clear to onViewClicked,
 * in butterknife's Unbinder form.
 */
package com.torrerio.notebookmodule.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrerio.mapping.MapView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.notebookmodule.R;

/**
 * Binds six fields and eight clickable views; unbind clears all of them.
 */
public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * These eight views are held only so unbind can remove their listeners.
   */
  private View tv_finishView;

  private View iv_enlargeView;

  private View iv_narrowView;

  private View iv_locationView;

  private View tv_punctuateView;

  private View tv_markingView;

  private View tv_surfaceView;

  private View iv_eliminateView;

  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the anonymous listeners below capture it.
   */
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // These finds throw if an id is missing or the view has another type.
    target.ll_clear_draw = Utils.findRequiredViewAsType(source, R.id.ll_clear_draw, "field 'll_clear_draw'", LinearLayout.class);
    // The three drawing-mode texts are both fields and click targets; they are found again below
    // for their listeners.
    target.tv_punctuate = Utils.findRequiredViewAsType(source, R.id.tv_punctuate, "field 'tv_punctuate'", TextView.class);
    target.tv_marking = Utils.findRequiredViewAsType(source, R.id.tv_marking, "field 'tv_marking'", TextView.class);
    target.tv_surface = Utils.findRequiredViewAsType(source, R.id.tv_surface, "field 'tv_surface'", TextView.class);
    // The map view is only bound as a field here and gets no click listener.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    // tv_finish is looked up a second time, this time to attach the click listener; both lookups
    // return the same view.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    tv_finishView = view;
    // The debouncing listener turns a fast double tap on finish into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Enlarge, narrow, location and eliminate are click targets only, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_enlarge, "method 'onViewClicked'");
    iv_enlargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_narrow, "method 'onViewClicked'");
    iv_narrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
    iv_locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_punctuate, "method 'onViewClicked'");
    tv_punctuateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marking, "method 'onViewClicked'");
    tv_markingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_surface, "method 'onViewClicked'");
    tv_surfaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clear (iv_eliminate) is routed like the others, so onViewClicked must tell all eight ids
    // apart.
    view = Utils.findRequiredView(source, R.id.iv_eliminate, "method 'onViewClicked'");
    iv_eliminateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // Because target is cleared first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_clear_draw = null;
    target.tv_punctuate = null;
    target.tv_marking = null;
    target.tv_surface = null;
    // Unbind only drops the reference to the map view; it does not close the map.
    target.mMapView = null;
    target.tvFinish = null;

    // Each listener captures the activity, so removing them keeps these views from holding it
    // after unbind.
    tv_finishView.setOnClickListener(null);
    tv_finishView = null;
    iv_enlargeView.setOnClickListener(null);
    iv_enlargeView = null;
    iv_narrowView.setOnClickListener(null);
    iv_narrowView = null;
    iv_locationView.setOnClickListener(null);
    iv_locationView = null;
    tv_punctuateView.setOnClickListener(null);
    tv_punctuateView = null;
    tv_markingView.setOnClickListener(null);
    tv_markingView = null;
    tv_surfaceView.setOnClickListener(null);
    tv_surfaceView = null;
    iv_eliminateView.setOnClickListener(null);
    iv_eliminateView = null;
  }
}
