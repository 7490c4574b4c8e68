// Stand-in for DevUtils: ValidatorUtils, format checks by regular expression.
package dev.utils.common.validator;

public final class ValidatorUtils {

    private ValidatorUtils() {
    }

    /** Whether the text is made only of digits (at least one). */
    public static boolean isNumber(String str) {
        return str != null && str.matches("^[0-9]+$");
    }
}
