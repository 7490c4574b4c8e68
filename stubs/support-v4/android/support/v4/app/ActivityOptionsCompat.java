/*
 * Stand-in for the old support library's ActivityOptionsCompat, named by ARouter 1.5.2's
 * Postcard.withOptionsCompat, which reads the options bundle it carries.
 */
package android.support.v4.app;

import android.os.Bundle;

public abstract class ActivityOptionsCompat {

    public abstract Bundle toBundle();
}
