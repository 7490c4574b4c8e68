// Stand-in for XUI: a dialog of a title, a text content and two buttons with callbacks, built over android.app.Dialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final TextView contentView;

    private MaterialDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = b.context;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        boolean dark = b.theme == Theme.DARK;
        root.setBackgroundColor(dark ? Color.DKGRAY : Color.WHITE);
        TextView title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(dark ? Color.WHITE : Color.BLACK);
        title.setText(b.title);
        // The title view is added even when no title was set, leaving an empty row, while the XUI
        // dialog hides its title area when there is no title.
        root.addView(title);
        contentView = new TextView(context);
        contentView.setTextColor(dark ? Color.LTGRAY : Color.DKGRAY);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(contentView);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, b, b.negativeText, b.onNegative, DialogAction.NEGATIVE);
        addButton(buttons, b, b.positiveText, b.onPositive, DialogAction.POSITIVE);
        root.addView(buttons);
        setContentView(root);
        setCancelable(b.cancelable);
    }

    private void addButton(LinearLayout buttons, Builder b, CharSequence text, SingleButtonCallback callback, DialogAction action) {
        if (text == null) {
            return;
        }
        Button button = new Button(b.context);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            if (b.autoDismiss) {
                dismiss();
            }
        });
        buttons.addView(button);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public TextView getContentView() {
        return contentView;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private boolean autoDismiss = true;
        private boolean cancelable = true;
        private Theme theme = Theme.LIGHT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
