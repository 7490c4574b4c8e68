// Stand-in for yxp's PermissionUtil: the outcome of a permission request.
package com.yxp.permission.util.lib.callback;

public interface PermissionResultCallBack {
    /** Some of the permissions were granted, not all. */
    void onPermissionGranted();

    /** All the permissions asked for were granted. */
    void onPermissionGranted(String... permissions);

    /** Refused, with "don't ask again": these can only be given in the system settings. */
    void onPermissionDenied(String... permissions);

    /** Refused this time: these may be asked for again. */
    void onRationalShow(String... permissions);
}
