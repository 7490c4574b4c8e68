/*
 * Stand-in for the old support library's NestedScrollingParentHelper, which SmartRefreshLayout (published for Jetifier) is
 * compiled against: androidx's helper under the old name.
 */
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {

    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
