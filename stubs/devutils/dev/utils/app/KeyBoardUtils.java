// Stand-in for DevUtils: KeyBoardUtils, soft keyboard shown or hidden through InputMethodManager.
package dev.utils.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dev.utils.DevUtils;

public final class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    private static InputMethodManager manager(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Shows the soft keyboard for the focused field. */
    public static void openKeyboard() {
        InputMethodManager manager = manager(DevUtils.getContext());
        if (manager != null) manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** Hides the soft keyboard of the activity's window. */
    public static void closeKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager manager = manager(activity);
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
