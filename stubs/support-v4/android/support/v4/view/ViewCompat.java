/*
 * Stand-in for the old support library's ViewCompat, which SmartRefreshLayout (published for
 * Jetifier) is compiled against: the nested-scrolling query, handed on to androidx.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
