// Stand-in for DevUtils: DevLogger, logging through android.util.Log (JSON text printed indented).
package dev.utils.app.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DevLogger {

    private static final String TAG = "DevLogger";

    private DevLogger() {
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    /** Logs the JSON text indented (text that is not JSON as it is). */
    public static void json(String json) {
        String text = json == null ? "null" : json;
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) text = new JSONObject(trimmed).toString(4);
            else if (trimmed.startsWith("[")) text = new JSONArray(trimmed).toString(4);
        } catch (JSONException ignored) {
        }
        Log.d(TAG, text);
    }

    private static String format(String message, Object... args) {
        if (message == null) return "null";
        return (args != null && args.length > 0) ? String.format(message, args) : message;
    }
}
