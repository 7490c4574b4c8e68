/*
 * Butter Knife binding for LoginActivity. The constructor finds four required views by id and puts
 * them into the activity's fields. It gives the login button and the remember-password row
 * debouncing listeners that forward to onViewClicked. unbind reverses this by clearing the fields
 * and listeners, and may run only once.
 */
package com.torrerio.sinfcloud.loginmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.sinfcloud.loginmodule.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2798;

  private View view2799;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.login_pwd_layout = Utils.findRequiredViewAsType(source, R.id.login_pwd_layout, "field 'login_pwd_layout'", LinearLayout.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", MaterialEditText.class);
    target.etUserPwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", MaterialEditText.class);
    target.ivRemember = Utils.findRequiredViewAsType(source, R.id.iv_remember, "field 'ivRemember'", ImageView.class);
    // findRequiredView fails if the id is missing, so the layout must contain both clickable
    // views.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remember_pwd, "method 'onViewClicked'");
    view2799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_pwd_layout = null;
    target.etUserName = null;
    target.etUserPwd = null;
    target.ivRemember = null;

    view2798.setOnClickListener(null);
    view2798 = null;
    view2799.setOnClickListener(null);
    view2799 = null;
  }
}
