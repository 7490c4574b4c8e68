// Stand-in for Android-PickerView: a time picker dialog over android.widget.DatePicker and TimePicker (each shown when
// its fields are asked for); confirming hands the chosen Date to the listener. getDialog() is the dialog in dialog mode.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final AlertDialog dialog;
    private final boolean dialogMode;

    public TimePickerView(Context context, String title, Integer titleColor, boolean[] type, boolean dialogMode,
                          OnTimeSelectListener listener) {
        this.dialogMode = dialogMode;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Any of year, month or day shows the whole DatePicker, and any of hour, minute or second
        // shows the whole TimePicker, which has no seconds; the library shows only the wheels
        // asked for.
        DatePicker datePicker = type[0] || type[1] || type[2] ? new DatePicker(context) : null;
        TimePicker timePicker = type[3] || type[4] || type[5] ? new TimePicker(context) : null;
        if (datePicker != null) {
            layout.addView(datePicker);
        }
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            layout.addView(timePicker);
        }
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, 0);
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Calendar c = Calendar.getInstance();
                    if (datePicker != null) {
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }
                    if (timePicker != null) {
                        c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                        c.set(Calendar.MINUTE, timePicker.getMinute());
                        c.set(Calendar.SECOND, 0);
                    }
                    if (listener != null) {
                        listener.onTimeSelect(c.getTime(), layout);
                    }
                })
                .create();
    }

    /**
     * This is always a dialog, even when dialog mode is off, unlike the library.
     */
    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialogMode ? dialog : null;
    }
}
