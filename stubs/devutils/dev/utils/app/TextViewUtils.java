// Stand-in for DevUtils: TextViewUtils, HTML text set on a TextView.
package dev.utils.app;

import android.text.Html;
import android.widget.TextView;

public final class TextViewUtils {

    private TextViewUtils() {
    }

    /** Sets the HTML content (as styled text) on the view; null content clears it. */
    public static <T extends TextView> T setHtmlText(T textView, String content) {
        if (textView != null) {
            textView.setText(content == null ? null : Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        }
        return textView;
    }
}
