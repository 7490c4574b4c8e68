// Stand-in for DevUtils: PhoneUtils, places a call through an ACTION_CALL intent.
package dev.utils.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import dev.utils.DevUtils;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** Calls the number; false when no number is given or no activity takes the call. */
    public static boolean call(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.trim().isEmpty()) return false;
        Context context = DevUtils.getContext();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
