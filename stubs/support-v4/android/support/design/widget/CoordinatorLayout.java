/*
 * Stand-in for the old support library's CoordinatorLayout, which SmartRefreshLayout (published for Jetifier) is
 * compiled against: androidx's layout under the old name.
 */
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
