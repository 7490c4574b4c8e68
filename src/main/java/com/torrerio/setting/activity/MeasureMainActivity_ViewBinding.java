/*
 * Connects MeasureMainActivity's map view, two tab layouts and their labels to its layout. Taps on
 * the two tabs and on the back, clear, locate and zoom icons go to initViewEvent(View). The tabs
 * are both fields and click targets, so each is looked up once, cast for the field and kept for
 * the listener. unbind() runs once, clearing the five fields and detaching all seven listeners.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mapping.MapView;
import com.torrerio.setting.R;

public class MeasureMainActivity_ViewBinding implements Unbinder {
  private MeasureMainActivity target;

  /**
   * Held, like the other view fields here, only so unbind() can remove the listener; the tab
   * fields on the activity are cleared separately.
   */
  private View idTab03View;

  private View idTab01View;

  private View ivBackView;

  private View ivEliminateView;

  private View ivLocationIocView;

  private View ivMapEnlargeView;

  private View ivMapNarrowView;

  public MeasureMainActivity_ViewBinding(MeasureMainActivity target) {
    // An activity binds against its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MeasureMainActivity_ViewBinding(final MeasureMainActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // The description names both uses, so an error for a missing id mentions both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.id_tab03, "field 'id_tab03' and method 'initViewEvent'");
    // castView fails if the view found under this id is not a LinearLayout.
    target.id_tab03 = Utils.castView(view, R.id.id_tab03, "field 'id_tab03'", LinearLayout.class);
    idTab03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tab01, "field 'id_tab01' and method 'initViewEvent'");
    target.id_tab01 = Utils.castView(view, R.id.id_tab01, "field 'id_tab01'", LinearLayout.class);
    idTab01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    // The two info labels are only assigned and get no listener.
    target.id_tab01_info = Utils.findRequiredViewAsType(source, R.id.id_tab01_info, "field 'id_tab01_info'", TextView.class);
    target.id_tab03_info = Utils.findRequiredViewAsType(source, R.id.id_tab03_info, "field 'id_tab03_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'initViewEvent'");
    ivBackView = view;
    // Each listener passes on the tapped view itself, so initViewEvent(View) can branch on its id;
    // rapid repeat taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eliminate, "method 'initViewEvent'");
    ivEliminateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location_ioc, "method 'initViewEvent'");
    ivLocationIocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_enlarge, "method 'initViewEvent'");
    ivMapEnlargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_narrow, "method 'initViewEvent'");
    ivMapNarrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeasureMainActivity target = this.target;
    // Refuses a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mapView becomes null here, and the activity's onDestroy checks for that before touching the
    // map.
    target.mapView = null;
    target.id_tab03 = null;
    target.id_tab01 = null;
    target.id_tab01_info = null;
    target.id_tab03_info = null;

    // Detaching the listeners drops the anonymous classes that reference the activity.
    idTab03View.setOnClickListener(null);
    idTab03View = null;
    idTab01View.setOnClickListener(null);
    idTab01View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivEliminateView.setOnClickListener(null);
    ivEliminateView = null;
    ivLocationIocView.setOnClickListener(null);
    ivLocationIocView = null;
    ivMapEnlargeView.setOnClickListener(null);
    ivMapEnlargeView = null;
    ivMapNarrowView.setOnClickListener(null);
    ivMapNarrowView = null;
  }
}
