/*
 * Connects WeatherBulletinDetailsActivity to its layout. The two-argument constructor finds five
 * required views by id under the given root and assigns them to the activity's fields. It then
 * puts a debounced click listener on the home icon that forwards to initViewEvent(View). A missing
 * view makes the lookup throw, so the layout must contain every id. unbind nulls those fields and
 * removes the listener, and it may run only once.
 */
package com.torrerio.meteorologicalmodule.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.meteorologicalmodule.R;

/**
 * 气象公报详情
 */
public class WeatherBulletinDetailsActivity_ViewBinding implements Unbinder {
  private WeatherBulletinDetailsActivity target;

  /**
   * Remembered so unbind can clear the home icon's listener.
   */
  private View view7819;

  public WeatherBulletinDetailsActivity_ViewBinding(WeatherBulletinDetailsActivity target) {
    // Uses the decor view as the lookup root, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public WeatherBulletinDetailsActivity_ViewBinding(final WeatherBulletinDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_file_type = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tv_file_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_sending_unit = Utils.findRequiredViewAsType(source, R.id.tv_sending_unit, "field 'tv_sending_unit'", TextView.class);
    target.tv_receiving_unit = Utils.findRequiredViewAsType(source, R.id.tv_receiving_unit, "field 'tv_receiving_unit'", TextView.class);
    target.lv_file = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lv_file'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    view7819 = view;
    // Repeated taps in quick succession are dropped until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeatherBulletinDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_file_type = null;
    target.tv_time = null;
    target.tv_sending_unit = null;
    target.tv_receiving_unit = null;
    target.lv_file = null;

    view7819.setOnClickListener(null);
    view7819 = null;
  }
}
