// Stand-in for DevUtils: SharedUtils, key/value store on the application's SharedPreferences.
package dev.utils.app.share;

import android.content.Context;
import android.content.SharedPreferences;

import dev.utils.DevUtils;

public final class SharedUtils {

    /** Name of the preferences file. */
    private static final String NAME = "dev_utils_shared";

    private SharedUtils() {
    }

    private static SharedPreferences prefs() {
        return DevUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Stores a value by its type (Boolean, Integer, Long, Float; anything else as its text). */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The stored text, "" when absent. */
    public static String getString(String key) {
        Object value = prefs().getAll().get(key);
        return value == null ? "" : value.toString();
    }

    /** The stored flag, false when absent. */
    public static boolean getBoolean(String key) {
        Object value = prefs().getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
