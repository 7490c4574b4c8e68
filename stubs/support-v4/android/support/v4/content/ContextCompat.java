/*
 * Stand-in for the old support library's ContextCompat, which SmartRefreshLayout (published for Jetifier) is
 * compiled against: the colour look-up, handed on to androidx.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
