/*
 * Binds HiddenDangerPointActivity's four view fields by id and routes clicks on the back container
 * to its initViewEvent(View). unbind undoes both and may be called only once.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.earlywarningmodule.ui.HiddenDangerTitle;
import com.torrerio.professionalwarningmodule.R;

public class HiddenDangerPointActivity_ViewBinding implements Unbinder {
    private HiddenDangerPointActivity target;

    private View view196b;

    @UiThread
    public HiddenDangerPointActivity_ViewBinding(HiddenDangerPointActivity target) {
        // Uses the window's decor view as the search root, so every id must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HiddenDangerPointActivity_ViewBinding(final HiddenDangerPointActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has another type, so a layout
        // change fails here rather than later.
        target.hiddenDangerTitle = Utils.findRequiredViewAsType(source, R.id.hiddenDangerTitle, "field 'hiddenDangerTitle'", HiddenDangerTitle.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
        // Kept only so unbind can detach the listener.
        view196b = view;
        // The debouncing listener drops repeat clicks that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HiddenDangerPointActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second unbind hits the check above.
        this.target = null;

        target.hiddenDangerTitle = null;
        target.title = null;
        target.smartLayout = null;
        target.list_view = null;

        view196b.setOnClickListener(null);
        view196b = null;
    }
}
