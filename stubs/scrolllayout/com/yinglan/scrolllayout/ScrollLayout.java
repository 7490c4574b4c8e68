// Stand-in for ScrollLayout: a drawer that slides its content vertically between an opened offset (minOffset from the top),
// a closed offset (maxOffset from the top) and, where allowed, an exit offset (exitOffset above the bottom); it follows
// vertical drags and settles on the nearest state, reporting progress and the final state to its listener.
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    public enum Status { EXIT, OPENED, CLOSED }

    public interface OnScrollChangedListener {
        /** currentProgress: 1 when opened, 0 when closed, below 0 towards exit. */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean supportExit = true;
    private boolean allowHorizontalScroll = true;
    private Status status = Status.CLOSED;
    private OnScrollChangedListener listener;
    private float lastY;
    private float downY;
    private final int touchSlop;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getMinOffset() { return minOffset; }

    public void setMinOffset(int minOffset) { this.minOffset = minOffset; }

    public int getMaxOffset() { return maxOffset; }

    public void setMaxOffset(int maxOffset) { this.maxOffset = maxOffset; }

    public int getExitOffset() { return exitOffset; }

    public void setExitOffset(int exitOffset) { this.exitOffset = exitOffset; }

    public boolean isSupportExit() { return supportExit; }

    public void setSupportExit(boolean supportExit) { this.supportExit = supportExit; }

    public void setIsSupportExit(boolean supportExit) { this.supportExit = supportExit; }

    public boolean isAllowHorizontalScroll() { return allowHorizontalScroll; }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) { this.allowHorizontalScroll = allowHorizontalScroll; }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) { this.listener = listener; }

    public Status getCurrentStatus() { return status; }

    public void setToOpen() { settle(Status.OPENED); }

    public void setToClosed() { settle(Status.CLOSED); }

    public void setToExit() { settle(Status.EXIT); }

    private int offsetOf(Status s) {
        switch (s) {
            case OPENED: return minOffset;
            case CLOSED: return maxOffset;
            default: return getHeight() - exitOffset;
        }
    }

    /** The content's top sits at -scrollY from this view's top. */
    private void moveTo(int top) {
        int lowest = supportExit ? Math.max(getHeight() - exitOffset, maxOffset) : maxOffset;
        top = Math.max(minOffset, Math.min(lowest, top));
        scrollTo(0, -top);
        if (listener != null) {
            listener.onChildScroll(top);
            float span = maxOffset - minOffset;
            listener.onScrollProgressChanged(span == 0 ? 1f : (maxOffset - top) / span);
        }
    }

    private void settle(Status target) {
        // Jumps to the target offset at once and reports the end right after, while ScrollLayout
        // itself animates there with a Scroller and reports when the scroll ends.
        status = target;
        moveTo(offsetOf(target));
        if (listener != null) {
            listener.onScrollFinished(target);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getY() < -getScrollY()) {
                    return false;
                }
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo((int) (-getScrollY() + event.getY() - lastY));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int top = -getScrollY();
                // Only where the finger lifts decides the state here, whereas ScrollLayout also
                // lets a fast fling pick the state in the fling's direction.
                Status nearest = Math.abs(top - minOffset) <= Math.abs(top - maxOffset) ? Status.OPENED : Status.CLOSED;
                if (supportExit && top > maxOffset && Math.abs(top - offsetOf(Status.EXIT)) < Math.abs(top - maxOffset)) {
                    nearest = Status.EXIT;
                }
                settle(nearest);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
