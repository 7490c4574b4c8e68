// Stand-in for LemonBubble: a short success or error bubble (a mark and a message) that closes itself after the given time; a dialog on an Activity, a toast otherwise.
package net.lemonsoft.lemonbubble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

public class LemonBubble {

    public static void showRight(Context context, String title, int autoCloseTime) {
        show(context, "\u2714 " + title, autoCloseTime);
    }

    public static void showError(Context context, String title, int autoCloseTime) {
        show(context, "\u2716 " + title, autoCloseTime);
    }

    private static void show(Context context, String text, int autoCloseTime) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Here a context that is not an Activity, or one that is finishing, gets a short toast
            // that ignores autoCloseTime, whereas LemonBubble closes its bubble after that time.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            TextView view = new TextView(context);
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(pad / 2f);
            view.setBackground(background);
            view.setText(text);
            dialog.setContentView(view);
            dialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, autoCloseTime);
        });
    }
}
