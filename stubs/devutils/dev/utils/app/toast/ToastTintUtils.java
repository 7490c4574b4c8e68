// Stand-in for DevUtils: ToastTintUtils, kinds of toast (normal, info, success, warning, error) shown with android.widget.Toast.
package dev.utils.app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import dev.utils.DevUtils;

/**
 * Every kind shows one plain Toast on the main thread, posting there from other threads; a single
 * toast cancels the last one. Unlike DevUtils, the kinds are not styled apart.
 */
public final class ToastTintUtils {

    /** The toast last shown, cancelled when a single toast is asked for. */
    private static Toast sLastToast;

    private ToastTintUtils() {
    }

    public static void normal(String text, Object... args) {
        show(true, text, Toast.LENGTH_SHORT, args);
    }

    public static void info(String text, Object... args) {
        show(true, text, Toast.LENGTH_SHORT, args);
    }

    public static void info(boolean isSingle, String text, int duration, Object... args) {
        show(isSingle, text, duration, args);
    }

    public static void success(String text, Object... args) {
        show(true, text, Toast.LENGTH_SHORT, args);
    }

    public static void warning(String text, Object... args) {
        show(true, text, Toast.LENGTH_SHORT, args);
    }

    public static void error(String text, Object... args) {
        show(true, text, Toast.LENGTH_SHORT, args);
    }

    public static void error(boolean isSingle, String text, int duration, Object... args) {
        show(isSingle, text, duration, args);
    }

    /** Formats the text with the arguments (if any) and shows it on the main thread. */
    private static void show(final boolean isSingle, String text, final int duration, Object... args) {
        final Context context = DevUtils.getContext();
        if (context == null || text == null) return;
        final String message = (args != null && args.length > 0) ? String.format(text, args) : text;
        Runnable showToast = new Runnable() {
            @Override
            public void run() {
                if (isSingle && sLastToast != null) sLastToast.cancel();
                Toast toast = Toast.makeText(context, message,
                        duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                sLastToast = toast;
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showToast);
        }
    }
}
