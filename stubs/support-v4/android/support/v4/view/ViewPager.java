/*
 * Stand-in for the old support library's ViewPager, which SmartRefreshLayout (published for Jetifier) is
 * compiled against: androidx's pager under the old name.
 */
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }
}
