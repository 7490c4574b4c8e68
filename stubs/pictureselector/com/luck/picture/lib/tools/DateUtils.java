// Stand-in for PictureSelector: a duration shown as minutes and seconds ("mm:ss", the minutes not wrapped at an hour).
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** duration in milliseconds; 75 min 3 s gives "75:03". */
    public static String timeParse(long duration) {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
