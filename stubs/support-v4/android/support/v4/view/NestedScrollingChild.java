/*
 * Stand-in for the old support library's NestedScrollingChild, which SmartRefreshLayout (published for Jetifier) is
 * compiled against: androidx's interface under the old name.
 */
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
