/*
 * Stand-in for the old support library's FragmentManager, which SmartRefreshLayout (published for
 * Jetifier) is compiled against: the type of FragmentActivity's manager.
 */
package android.support.v4.app;

import java.util.List;

public abstract class FragmentManager {

    public abstract List<Fragment> getFragments();
}
