// Stand-in for XUI: builds a date picker (title, change and confirm callbacks).
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener selectListener;
    private OnTimeSelectChangeListener changeListener;
    private String title;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /** The picker is always a dialog here. */
    public TimePickerBuilder isDialog(boolean dialog) {
        // Ignored here; in XUI, false shows the picker at the bottom of the activity, not in a
        // dialog.
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, title, selectListener, changeListener);
    }
}
