/*
 * The map's "locate me" button: one icon; a tap is passed to the listener the screen sets.
 */
package com.torrerio.sinfcloud.basecomponent.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrerio.sinfcloud.basecomponent.R;

public class LayoutMapLocation extends FrameLayout {

    /** Called when the button is tapped. */
    public interface SetOnLocationListener {
        void setOnLocationClickListener(View view);
    }

    private final ImageView locationIcon;

    public LayoutMapLocation(Context context) {
        this(context, null);
    }

    public LayoutMapLocation(Context context, AttributeSet attrs) {
        super(context, attrs);
        locationIcon = new ImageView(context);
        locationIcon.setImageResource(R.drawable.ic_map_location);
        addView(locationIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnLocationClickListener(SetOnLocationListener listener) {
        locationIcon.setOnClickListener(listener::setOnLocationClickListener);
    }
}
