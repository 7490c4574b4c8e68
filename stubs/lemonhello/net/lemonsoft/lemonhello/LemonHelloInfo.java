// Stand-in for LemonHello: what a prompt shows (mark, title, content, actions); show() puts it up as an android AlertDialog.
package net.lemonsoft.lemonhello;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class LemonHelloInfo {

    private final String mark;
    private final String title;
    private final String content;
    private final List<LemonHelloAction> actions = new ArrayList<>();

    LemonHelloInfo(String mark, String title, String content) {
        this.mark = mark;
        this.title = title;
        this.content = content;
    }

    public LemonHelloInfo addAction(LemonHelloAction action) {
        actions.add(action);
        return this;
    }

    /** Up to three actions become the dialog's negative, positive and neutral buttons, in the order added. */
    public void show(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(mark + " " + title)
                .setMessage(content)
                .setCancelable(false)
                .create();
        LemonHelloView view = new LemonHelloView(dialog);
        int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < actions.size() && i < buttons.length; i++) {
            LemonHelloAction action = actions.get(i);
            // An AlertDialog button closes the dialog after its listener runs, so the prompt
            // closes even when the delegate never calls hide(); LemonHello keeps the prompt open
            // until hide() is called.
            dialog.setButton(buttons[i], action.getTitle(), (d, which) -> {
                if (action.getDelegate() != null) {
                    action.getDelegate().onClick(view, this, action);
                }
            });
        }
        dialog.show();
        for (int i = 0; i < actions.size() && i < buttons.length; i++) {
            Button button = dialog.getButton(buttons[i]);
            if (button != null && actions.get(i).getTitleColor() != null) {
                button.setTextColor(actions.get(i).getTitleColor());
            }
        }
    }
}
