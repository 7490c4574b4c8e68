/*
 * The progress bar of the early-warning detail screen (its callers only bind it and hand it to
 * EarlyWarningViewService): a horizontal android ProgressBar.
 */
package com.torrerio.ondutymodule.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ProgressBar extends android.widget.ProgressBar {

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
