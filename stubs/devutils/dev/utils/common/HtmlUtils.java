// Stand-in for DevUtils: HtmlUtils, marks each occurrence of a keyword with an HTML font colour.
package dev.utils.common;

public final class HtmlUtils {

    private HtmlUtils() {
    }

    /** The content with every keyword wrapped in a font tag of the colour (content unchanged when either is empty). */
    public static String keywordReplaceHtmlColor(String content, String keyword, String color) {
        if (content == null || content.isEmpty() || keyword == null || keyword.isEmpty()) return content;
        return content.replace(keyword, "<font color=\"" + color + "\">" + keyword + "</font>");
    }
}
