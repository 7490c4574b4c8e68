// Stand-in for DevUtils: EditTextUtils, key listeners limiting input to digits or to letters.
package dev.utils.app;

import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;

public final class EditTextUtils {

    private EditTextUtils() {
    }

    /** Accepts the digits 0-9 only. */
    public static KeyListener getNumberKeyListener() {
        return DigitsKeyListener.getInstance("0123456789");
    }

    /** Accepts the letters a-z and A-Z only. */
    public static KeyListener getLettersKeyListener() {
        return new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        };
    }
}
