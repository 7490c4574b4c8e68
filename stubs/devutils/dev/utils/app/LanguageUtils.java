// Stand-in for DevUtils: LanguageUtils, the system's language.
package dev.utils.app;

import android.content.res.Resources;

import java.util.Locale;

public final class LanguageUtils {

    private LanguageUtils() {
    }

    /** Language code of the system locale (e.g. "zh"). */
    public static String getSystemLanguage() {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        return (locale == null ? Locale.getDefault() : locale).getLanguage();
    }
}
