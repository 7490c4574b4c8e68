/*
 * Stand-in for the old support library's FragmentActivity, which SmartRefreshLayout (published for Jetifier) is
 * compiled against: the type its header tests the context against (no activity of this app is one).
 */
package android.support.v4.app;

public abstract class FragmentActivity extends android.app.Activity {

    public abstract FragmentManager getSupportFragmentManager();
}
