// Stand-in for RxTool's rxui: a loading dialog (spinner and a line of text) over android.app.Dialog.
package com.tamsiree.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RxDialogLoading extends Dialog {

    private final TextView loadingText;

    public RxDialogLoading(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        loadingText = new TextView(context);
        loadingText.setText("加载中...");
        loadingText.setGravity(Gravity.CENTER);
        layout.addView(loadingText);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(CharSequence text) {
        loadingText.setText(text);
    }
}
