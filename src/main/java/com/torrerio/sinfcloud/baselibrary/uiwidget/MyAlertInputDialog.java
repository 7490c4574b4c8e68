/*
 * Dialog with a title, one input field and two buttons, set up through chained calls after
 * builder(). The buttons only run their listeners; the caller dismisses, so it can keep the
 * dialog open on bad input. getResult gives the field's text.
 */
package com.torrerio.sinfcloud.baselibrary.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.torrerio.sinfcloud.baselibrary.R;

/**
 * Every member except the constructor uses views created in builder(), so builder() must run
 * first; otherwise they throw a NullPointerException.
 */
public class MyAlertInputDialog {

    private final Context context;
    /**
     * Null until builder() runs; a second builder() call replaces the dialog and the views with
     * new ones.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private EditText edittxtResult;
    private TextView btnNeg;
    private TextView btnPos;

    public MyAlertInputDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates the layout, looks up its four views by id and wraps them in a new Dialog sized to
     * the screen.
     */
    public MyAlertInputDialog builder() {
        // With a null parent the layout's own root size is not applied; the window size set below
        // decides the width instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_input_dialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        edittxtResult = view.findViewById(R.id.edittxt_result);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // 85% of the screen width, e.g. 1080 px gives 918 px; the height wraps the content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public MyAlertInputDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public MyAlertInputDialog setEditText(String text) {
        edittxtResult.setText(text);
        // Puts the cursor after the preset text.
        edittxtResult.setSelection(edittxtResult.getText().length());
        return this;
    }

    /**
     * 输入类型，取值同 InputType
     */
    public MyAlertInputDialog setEditType(int inputType) {
        edittxtResult.setInputType(inputType);
        return this;
    }

    /**
     * With false, the back key no longer closes the dialog; only dismiss() does.
     */
    public MyAlertInputDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertInputDialog setPositiveButton(String text, View.OnClickListener listener) {
        btnPos.setText(text);
        // The listener receives the clicked button, not the dialog, so it closes the dialog
        // through dismiss() on this object.
        btnPos.setOnClickListener(listener);
        return this;
    }

    public MyAlertInputDialog setNegativeButton(String text, View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setOnClickListener(listener);
        return this;
    }

    /**
     * The field's text at the time of the call, untrimmed; empty when nothing was typed.
     */
    public String getResult() {
        return edittxtResult.getText().toString();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
