// Stand-in for AlertView: an action sheet or alert (title, message, cancel, destructive and other items) over
// android.app.AlertDialog; the listener gets the item's position among destructive then other items, or CANCELPOSITION.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public static final int CANCELPOSITION = -1;

    public enum Style { ActionSheet, Alert }

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (style == Style.ActionSheet || msg == null) {
            builder.setItems(items.toArray(new String[0]), (d, which) -> click(onItemClickListener, which));
        } else {
            builder.setMessage(msg);
            // In this stub the Alert style with a message turns only the first destructive or
            // other item into a button and drops the rest, and Alert with a null message becomes a
            // list like ActionSheet. AlertView's Alert style shows every item as a button.
            if (!items.isEmpty()) {
                builder.setPositiveButton(items.get(0), (d, which) -> click(onItemClickListener, 0));
            }
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, (d, which) -> click(onItemClickListener, CANCELPOSITION));
        }
        dialog = builder.create();
    }

    private void click(OnItemClickListener listener, int position) {
        if (listener != null) {
            listener.onItemClick(this, position);
        }
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
