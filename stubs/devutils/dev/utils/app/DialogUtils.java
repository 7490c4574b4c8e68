// Stand-in for DevUtils: DialogUtils, a two-button android.app.AlertDialog reporting its buttons to a listener.
package dev.utils.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtils {

    private DialogUtils() {
    }

    /** Receives the clicks of the dialog's left (negative) and right (positive) buttons. */
    public abstract static class DialogListener {

        public void onLeftButton(DialogInterface dialog) {
        }

        public abstract void onRightButton(DialogInterface dialog);
    }

    /** Builds (does not show) a dialog with title, message and the two buttons; a null button text leaves that button out. */
    public static AlertDialog createAlertDialog(Context context, String title, String content,
                                                String leftBtn, String rightBtn, final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content);
        if (leftBtn != null) {
            builder.setNegativeButton(leftBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onLeftButton(dialog);
                }
            });
        }
        if (rightBtn != null) {
            builder.setPositiveButton(rightBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onRightButton(dialog);
                }
            });
        }
        return builder.create();
    }
}
