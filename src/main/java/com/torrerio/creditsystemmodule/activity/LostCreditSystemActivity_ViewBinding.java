/*
 * Butterknife binding of LostCreditSystemActivity, in the form of the other _ViewBinding files: finds the
 * refresh layout and the list, and sends the clicks of the back button and the filter to onViewClicked.
 */
package com.torrerio.creditsystemmodule.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.creditsystemmodule.R;

/**
 * The constructor binds the list views and listeners, and unbind undoes the same set.
 */
public class LostCreditSystemActivity_ViewBinding implements Unbinder {
  private LostCreditSystemActivity target;

  /**
   * These are the two views given a listener, kept so that unbind can remove each listener again.
   */
  private View[] clicked;

  public LostCreditSystemActivity_ViewBinding(LostCreditSystemActivity target) {
    // Uses the decor view as source, so this works only after the activity's layout is set; a
    // missing id throws at once.
    this(target, target.getWindow().getDecorView());
  }

  public LostCreditSystemActivity_ViewBinding(final LostCreditSystemActivity target, View source) {
    this.target = target;

    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    // Back and filter share onViewClicked, which has to branch on the clicked view's id.
    int[] ids = {R.id.ll_back, R.id.tv_select};
    clicked = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clicked[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // The debouncing listener ignores a second click that comes before the main thread
      // re-enables clicks, so a double tap is handled once.
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LostCreditSystemActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartLayout = null;
    target.list_view = null;

    // Clearing the listeners breaks the link from the views back to the activity, and then the
    // array is dropped.
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    clicked = null;
  }
}
