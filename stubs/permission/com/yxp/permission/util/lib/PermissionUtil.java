// Stand-in for yxp's PermissionUtil: asks for runtime permissions through a headless fragment of the activity and
// sorts the answer into granted, some granted, refused for good or refused this time.
package com.yxp.permission.util.lib;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Only permissions not yet held are asked for, and when none is missing all of them are reported
 * granted at once. Otherwise a headless fragment asks and removes itself after the answer. It
 * first reports any partial grant. Then, if any refused permission has no rationale to show, only
 * those are reported as denied; otherwise every refused one is reported for asking again.
 */
public class PermissionUtil {

    private static final PermissionUtil INSTANCE = new PermissionUtil();
    private static final int REQUEST_CODE = 0x7E57;

    public static PermissionUtil getInstance() {
        return INSTANCE;
    }

    public void request(Activity activity, String[] permissions, PermissionResultCallBack callBack) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callBack.onPermissionGranted(permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.all = permissions;
        fragment.callBack = callBack;
        activity.getFragmentManager().beginTransaction().add(fragment, "permission-request").commitAllowingStateLoss();
    }

    /** Headless fragment that makes the request and receives the answer. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {
        String[] permissions;
        String[] all;
        PermissionResultCallBack callBack;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (requestCode != REQUEST_CODE || callBack == null) {
                return;
            }
            List<String> refused = new ArrayList<>();
            List<String> forGood = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(asked[i]);
                    if (!shouldShowRequestPermissionRationale(asked[i])) {
                        forGood.add(asked[i]);
                    }
                }
            }
            if (refused.isEmpty()) {
                callBack.onPermissionGranted(all);
            } else {
                if (refused.size() < all.length) {
                    callBack.onPermissionGranted();
                }
                if (!forGood.isEmpty()) {
                    callBack.onPermissionDenied(forGood.toArray(new String[0]));
                } else {
                    callBack.onRationalShow(refused.toArray(new String[0]));
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
