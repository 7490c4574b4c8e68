/*
 * Binds the hedging list screen's views and its two clickable views, and sends both clicks to
 * onViewClicked(View). ll_select_time is both a field and a click target, so one lookup serves
 * both roles. unbind nulls every field and detaches both listeners, and throws if it is called
 * twice.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.earlywarningmodule.R;

public class SuccessfulHedgingActivity_ViewBinding implements Unbinder {
  private SuccessfulHedgingActivity target;

  /**
   * Holds ll_select_time so unbind can remove its listener.
   */
  private View view197c;

  private View view1955;

  public SuccessfulHedgingActivity_ViewBinding(SuccessfulHedgingActivity target) {
    // The decor view of the activity's window is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public SuccessfulHedgingActivity_ViewBinding(final SuccessfulHedgingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_success_hedging, "field 'mListView'", ListView.class);
    target.tv_title_num = Utils.findRequiredViewAsType(source, R.id.tv_title_number, "field 'tv_title_num'", TextView.class);
    // Looked up once; castView checks that the view is a LinearLayout before storing it, and the
    // same view then gets the click listener.
    view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'll_select_time' and method 'onViewClicked'");
    target.ll_select_time = Utils.castView(view, R.id.ll_select_time, "field 'll_select_time'", LinearLayout.class);
    view197c = view;
    // Suppresses rapid repeated clicks, so a quick double tap does not open the year picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required lookups throw with the field's name when the layout lacks the id.
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    target.iv_select_time = Utils.findRequiredViewAsType(source, R.id.iv_select_time, "field 'iv_select_time'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view1955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuccessfulHedgingActivity target = this.target;
    // The binding is cleared on the first call, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.tv_title_num = null;
    target.ll_select_time = null;
    target.tv_select_time = null;
    target.iv_select_time = null;

    // Detaching the listeners keeps clicks from reaching the activity after unbinding.
    view197c.setOnClickListener(null);
    view197c = null;
    view1955.setOnClickListener(null);
    view1955 = null;
  }
}
