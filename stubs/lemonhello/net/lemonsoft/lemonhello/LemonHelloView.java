// Stand-in for LemonHello: the prompt on screen, handed to each action; hide() closes it.
package net.lemonsoft.lemonhello;

import android.app.Dialog;

public class LemonHelloView {

    private final Dialog dialog;

    LemonHelloView(Dialog dialog) {
        this.dialog = dialog;
    }

    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
