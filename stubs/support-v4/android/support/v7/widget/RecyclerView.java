/*
 * Stand-in for the old support library's RecyclerView, which SmartRefreshLayout (published for Jetifier) is
 * compiled against: androidx's view under the old name.
 */
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }
}
