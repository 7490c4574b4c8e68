/*
 * Connects AccountSafetyActivity to its layout. The constructor finds the three password fields
 * and their eye icons, and gives each icon, the back row and the submit card a click listener that
 * calls initViewEvent. Every clickable view is kept in a field so that unbind can detach its
 * listener later. unbind clears the activity's view fields and listeners and may run only once.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.setting.R;

public class AccountSafetyActivity_ViewBinding implements Unbinder {
  private AccountSafetyActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners it set.
   */
  private View ivShowHideView;

  private View ivShowHideNewView;

  private View ivShowHideConfirmView;

  private View llBackView;

  private View cardViewSubmitView;

  public AccountSafetyActivity_ViewBinding(AccountSafetyActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafetyActivity_ViewBinding(final AccountSafetyActivity target, View source) {
    this.target = target;

    View view;
    target.et_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'et_old_pwd'", EditText.class);
    // Each eye icon is both a field and a click target, so it is found once as a View, then cast
    // for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_show_hide, "field 'iv_show_hide' and method 'initViewEvent'");
    target.iv_show_hide = Utils.castView(view, R.id.iv_show_hide, "field 'iv_show_hide'", ImageView.class);
    ivShowHideView = view;
    // DebouncingOnClickListener ignores clicks that follow another within the same frame, so a
    // fast double tap runs initViewEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_hide_new, "field 'iv_show_hide_new' and method 'initViewEvent'");
    target.iv_show_hide_new = Utils.castView(view, R.id.iv_show_hide_new, "field 'iv_show_hide_new'", ImageView.class);
    ivShowHideNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_hide_confirm, "field 'iv_show_hide_confirm' and method 'initViewEvent'");
    target.iv_show_hide_confirm = Utils.castView(view, R.id.iv_show_hide_confirm, "field 'iv_show_hide_confirm'", ImageView.class);
    ivShowHideConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    // The back row and submit card are click targets only, with no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_view_submit, "method 'initViewEvent'");
    cardViewSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafetyActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_old_pwd = null;
    target.iv_show_hide = null;
    target.et_new_pwd = null;
    target.iv_show_hide_new = null;
    target.et_confirm_pwd = null;
    target.iv_show_hide_confirm = null;

    // Detaching the listeners removes the anonymous classes that hold the activity, so the views
    // no longer keep it alive.
    ivShowHideView.setOnClickListener(null);
    ivShowHideView = null;
    ivShowHideNewView.setOnClickListener(null);
    ivShowHideNewView = null;
    ivShowHideConfirmView.setOnClickListener(null);
    ivShowHideConfirmView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    cardViewSubmitView.setOnClickListener(null);
    cardViewSubmitView = null;
  }
}
