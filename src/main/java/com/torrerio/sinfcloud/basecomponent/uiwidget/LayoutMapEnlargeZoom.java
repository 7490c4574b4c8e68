/*
 * The map's zoom buttons: enlarge above, narrow below; taps are passed to the listener the
 * screen sets.
 */
package com.torrerio.sinfcloud.basecomponent.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrerio.sinfcloud.basecomponent.R;

/**
 * Stacks the two icons vertically, enlarge first; taps do nothing until setMapZoomOnClickListener
 * is called.
 */
public class LayoutMapEnlargeZoom extends LinearLayout {

    /** Called when one of the two buttons is tapped. */
    public interface SetOnEnlargeNarrow {
        void setOnEnlargeClickListener(View view);

        void setOnNarrowClickListener(View view);
    }

    private final ImageView enlarge;
    private final ImageView narrow;

    public LayoutMapEnlargeZoom(Context context) {
        this(context, null);
    }

    public LayoutMapEnlargeZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation together with the order of the two addView calls puts enlarge above
        // narrow.
        setOrientation(VERTICAL);
        enlarge = new ImageView(context);
        enlarge.setImageResource(R.drawable.ic_map_enlarge);
        narrow = new ImageView(context);
        narrow.setImageResource(R.drawable.ic_map_narrow);
        // Both icons keep their drawable's own size, so the widget is as large as the two icons
        // together.
        addView(enlarge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(narrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMapZoomOnClickListener(SetOnEnlargeNarrow listener) {
        // Each tap is forwarded with the tapped ImageView; calling this again replaces both
        // handlers, and a null listener throws NullPointerException here, since a method reference
        // evaluates its receiver at once.
        enlarge.setOnClickListener(listener::setOnEnlargeClickListener);
        narrow.setOnClickListener(listener::setOnNarrowClickListener);
    }
}
