// Stand-in for DevUtils: ValiToPhoneUtils, mainland China mobile number check.
package dev.utils.common.validator;

public final class ValiToPhoneUtils {

    private ValiToPhoneUtils() {
    }

    /** Whether the text is an 11-digit mobile number starting with 1 and a second digit 3-9. */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1[3-9][0-9]{9}$");
    }
}
