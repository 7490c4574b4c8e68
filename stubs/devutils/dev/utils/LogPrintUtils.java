// Stand-in for DevUtils: LogPrintUtils, logging through android.util.Log (JSON text printed indented).
package dev.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogPrintUtils {

    private static final String TAG = "LogPrintUtils";

    private LogPrintUtils() {
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void json(String json) {
        jsonTag(TAG, json);
    }

    /** Logs the JSON text indented under the tag (text that is not JSON as it is). */
    public static void jsonTag(String tag, String json) {
        Log.d(tag, indentJson(json));
    }

    static String format(String message, Object... args) {
        if (message == null) return "null";
        return (args != null && args.length > 0) ? String.format(message, args) : message;
    }

    static String indentJson(String json) {
        if (json == null) return "null";
        String text = json.trim();
        try {
            if (text.startsWith("{")) return new JSONObject(text).toString(4);
            if (text.startsWith("[")) return new JSONArray(text).toString(4);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
