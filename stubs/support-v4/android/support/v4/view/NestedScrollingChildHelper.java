/*
 * Stand-in for the old support library's NestedScrollingChildHelper, which SmartRefreshLayout (published for Jetifier) is
 * compiled against: androidx's helper under the old name.
 */
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
