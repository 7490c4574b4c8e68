/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view in
 * source and stores it in the fragment's fields. It also gives seven click targets a debouncing
 * listener that calls initViewEvent with the clicked view. The click views are kept here so unbind
 * can detach their listeners and drop every reference, after which this binding cannot be used
 * again.
 */
package com.torrerio.setting.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.setting.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private MineFragment target;

  /**
   * Each click view is held only so unbind can remove its listener.
   */
  private View aboutView;
  private View signInView;
  private View setView;
  private View versionView;
  private View safetyView;
  private View cacheView;
  private View opinionView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has another type;
    // the quoted field name is used in that error message.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    target.iv_new_version = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'iv_new_version'", ImageView.class);
    target.gv_function_list = Utils.findRequiredViewAsType(source, R.id.gv_function_list, "field 'gv_function_list'", MyGridView.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    View view;
    // The same view variable is reused for each click target; the method name string only labels a
    // failed lookup.
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'initViewEvent'");
    aboutView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap does not open a page or clear the cache twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign_in, "method 'initViewEvent'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'initViewEvent'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'initViewEvent'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safety, "method 'initViewEvent'");
    safetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'initViewEvent'");
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_opinion, "method 'initViewEvent'");
    opinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind a second time throws, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated unbind fail at once, before it touches
    // the cleared fields.
    this.target = null;

    target.tv_user_name = null;
    target.tv_temperature = null;
    target.tv_weather = null;
    target.tv_notice = null;
    target.tv_version_name = null;
    target.iv_new_version = null;
    target.gv_function_list = null;
    target.tv_cache_size = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    aboutView.setOnClickListener(null);
    aboutView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    setView.setOnClickListener(null);
    setView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    safetyView.setOnClickListener(null);
    safetyView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    opinionView.setOnClickListener(null);
    opinionView = null;
  }
}
