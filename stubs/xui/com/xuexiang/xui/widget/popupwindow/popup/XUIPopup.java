// Stand-in for XUI: a popup of a given content view shown below (or above) an anchor, over android.widget.PopupWindow.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class XUIPopup {

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;

    private final PopupWindow window;
    private int offsetX;
    private int direction = DIRECTION_BOTTOM;

    public XUIPopup(Context context) {
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    public void setContentView(View view) {
        window.setContentView(view);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        window.setBackgroundDrawable(drawable);
    }

    public void setPositionOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    /** The system's popup animation (the style's own values are not kept). */
    public void setAnimStyle(int animStyle) {
        window.setAnimationStyle(-1);
    }

    public void setPreferredDirection(int direction) {
        this.direction = direction;
    }

    public void show(View anchor) {
        View content = window.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = direction == DIRECTION_TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        // No arrow is drawn, while XUIPopup itself draws one pointing at the anchor.
        window.showAsDropDown(anchor, offsetX, y);
    }
}
