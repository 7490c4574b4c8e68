/*
 * Wires WeatherBulletinActivity's views for ButterKnife. The constructor looks up four required
 * views by id under the given root and stores them in the activity's fields. It also attaches a
 * debounced click listener to the home icon that calls initViewEvent(View). The icon is kept in
 * view7819 so that unbind can detach its listener; unbind then nulls every field it set.
 */
package com.torrerio.meteorologicalmodule.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.meteorologicalmodule.R;

/**
 * 气象公报
 */
public class WeatherBulletinActivity_ViewBinding implements Unbinder {
  private WeatherBulletinActivity target;

  /**
   * Held only so unbind can remove the click listener; it is null after unbind.
   */
  private View view7819;

  public WeatherBulletinActivity_ViewBinding(WeatherBulletinActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WeatherBulletinActivity_ViewBinding(final WeatherBulletinActivity target, View source) {
    this.target = target;

    View view;
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.tv_msg_title = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tv_msg_title'", TextView.class);
    target.tv_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tv_msg_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    view7819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeatherBulletinActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartLayout = null;
    target.list_view = null;
    target.tv_msg_title = null;
    target.tv_msg_content = null;

    view7819.setOnClickListener(null);
    view7819 = null;
  }
}
