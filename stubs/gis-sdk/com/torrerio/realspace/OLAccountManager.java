/* Stand-in for the GIS SDK: reads the stored online sign-in date ("yyyy-MM-dd HH:mm:ss"); null when unreadable. */
package com.torrerio.realspace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class OLAccountManager {
    static Date StringFormatDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }
}
