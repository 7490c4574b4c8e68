// Stand-in for PictureSelector: a duration in milliseconds as minutes and seconds ("mm:ss").
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    public static String timeParse(long duration) {
        long seconds = Math.max(duration, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
