/*
 * Stand-in for the old support library's Fragment, which ARouter 1.5.2 tests a fragment route's
 * instance against before handing it the route's extras (androidx fragments are not such instances).
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    public void setArguments(Bundle arguments) {
    }
}
