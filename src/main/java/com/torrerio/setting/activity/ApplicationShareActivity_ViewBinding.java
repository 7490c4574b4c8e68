/*
 * Binds ApplicationShareActivity's views and clicks. The constructor looks up the QR image and the
 * title text under a root view and stores them in the activity's fields. It then routes taps on
 * the back icon and the share-friend text to initViewEvent(View). unbind() reverses this once,
 * nulling the fields and detaching both listeners.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.setting.R;

public class ApplicationShareActivity_ViewBinding implements Unbinder {
  private ApplicationShareActivity target;

  /**
   * Kept, like tvShareFriendView, only so that unbind() can detach the listener set on it here.
   */
  private View ivShareBackView;

  private View tvShareFriendView;

  public ApplicationShareActivity_ViewBinding(ApplicationShareActivity target) {
    // With no explicit root, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ApplicationShareActivity_ViewBinding(final ApplicationShareActivity target, View source) {
    this.target = target;

    View view;
    target.iv_display_code = Utils.findRequiredViewAsType(source, R.id.iv_display_code, "field 'iv_display_code'", ImageView.class);
    target.tv_title_info = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tv_title_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_back, "method 'initViewEvent'");
    ivShareBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_friend, "method 'initViewEvent'");
    tvShareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplicationShareActivity target = this.target;
    // A null target marks a finished unbind, so a second call fails at once instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_display_code = null;
    target.tv_title_info = null;

    ivShareBackView.setOnClickListener(null);
    ivShareBackView = null;
    tvShareFriendView.setOnClickListener(null);
    tvShareFriendView = null;
  }
}
