// Stand-in for XUI: a date picker dialog over android.widget.DatePicker; confirming hands the chosen day (at the current time of day) to the listener.
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final AlertDialog dialog;

    public TimePickerView(Context context, String title, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener) {
        DatePicker picker = new DatePicker(context);
        picker.setOnDateChangedListener((view, year, month, day) -> {
            if (changeListener != null) {
                changeListener.onTimeSelectChanged(dateOf(picker));
            }
        });
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (selectListener != null) {
                        selectListener.onTimeSelected(dateOf(picker), picker);
                    }
                })
                .create();
    }

    private static java.util.Date dateOf(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c.getTime();
    }

    public void show() {
        dialog.show();
    }
}
