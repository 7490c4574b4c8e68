/*
 * Stand-in for the old support library's NestedScrollView, which SmartRefreshLayout (published for Jetifier) is
 * compiled against: androidx's view under the old name.
 */
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }
}
